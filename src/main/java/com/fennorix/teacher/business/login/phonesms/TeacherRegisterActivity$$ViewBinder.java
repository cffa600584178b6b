/*
 * Attaches the ten widgets of the teacher registration layout to their fields on the activity, and
 * detaches them again. bind finds each view by resource id and casts it to the field's type,
 * writing straight into the package-visible fields. unbind clears those same ten fields so the
 * activity no longer holds the views. The two methods must cover the same set of fields.
 */
package com.fennorix.teacher.business.login.phonesms;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherRegisterActivity$$ViewBinder<T extends TeacherRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each field is handled in two steps: findRequiredView throws, using the quoted field
    // description in its message, if the id is missing from source, and castView then converts the
    // view to the field's declared type. A field whose layout id is removed therefore fails at
    // bind time rather than later as a null.
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture_code, "field 'ivPictureCode'");
    target.ivPictureCode = finder.castView(view, R.id.iv_picture_code, "field 'ivPictureCode'");
    view = finder.findRequiredView(source, R.id.et_sms, "field 'etSms'");
    target.etSms = finder.castView(view, R.id.et_sms, "field 'etSms'");
    view = finder.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode'");
    target.btnGetSmsCode = finder.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'");
    view = finder.findRequiredView(source, R.id.rel_picture_code, "field 'rlPictureCode'");
    target.rlPictureCode = finder.castView(view, R.id.rel_picture_code, "field 'rlPictureCode'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.title_view, "field 'mTNBTitle'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_register_login, "field 'mTvlogin'");
    target.mTvlogin = finder.castView(view, R.id.tv_register_login, "field 'mTvlogin'");
    view = finder.findRequiredView(source, R.id.et_picture_code, "field 'etPictureCode'");
    target.etPictureCode = finder.castView(view, R.id.et_picture_code, "field 'etPictureCode'");
    view = finder.findRequiredView(source, R.id.et_invite, "field 'etInvite'");
    target.etInvite = finder.castView(view, R.id.et_invite, "field 'etInvite'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset to null here, in the same set, so no view reference
    // outlives the binding.
    target.ivPictureCode = null;
    target.etSms = null;
    target.btnGetSmsCode = null;
    target.rlPictureCode = null;
    target.mTNBTitle = null;
    target.btnRegister = null;
    target.etPhone = null;
    target.mTvlogin = null;
    target.etPictureCode = null;
    target.etInvite = null;
  }
}
