/*
 * Wires the seven view fields that SmsLoginActivity annotates with @Bind to views found in a
 * layout, and later releases them. bind looks up each id in source through the ButterKnife finder,
 * which reports the quoted field description when a required view is missing, and then casts the
 * view to the field's declared type. unbind sets the same seven fields back to null. bind must run
 * before the activity touches any of these fields.
 */
package com.fennorix.teacher.business.login.smslogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SmsLoginActivity$$ViewBinder<T extends SmsLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another, so a missing required id stops binding at that field and leaves
   * the fields after it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etSms = finder.castView((View) finder.findRequiredView(source, R.id.et_sms, "field 'etSms'"), R.id.et_sms, "field 'etSms'");
    target.mBtnLogin = finder.castView((View) finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'"), R.id.btn_login, "field 'mBtnLogin'");
    target.rlPictureCode = finder.castView((View) finder.findRequiredView(source, R.id.rel_picture_code, "field 'rlPictureCode'"), R.id.rel_picture_code, "field 'rlPictureCode'");
    target.ivPictureCode = finder.castView((View) finder.findRequiredView(source, R.id.iv_picture_code, "field 'ivPictureCode'"), R.id.iv_picture_code, "field 'ivPictureCode'");
    target.btnGetSmsCode = finder.castView((View) finder.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode'"), R.id.btn_get_sms_code, "field 'btnGetSmsCode'");
    target.etPictureCode = finder.castView((View) finder.findRequiredView(source, R.id.et_picture_code, "field 'etPictureCode'"), R.id.et_picture_code, "field 'etPictureCode'");
  }

  /**
   * After this the activity holds no view references, so code that runs later must not read these
   * fields.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etSms = null;
    target.mBtnLogin = null;
    target.rlPictureCode = null;
    target.ivPictureCode = null;
    target.btnGetSmsCode = null;
    target.etPictureCode = null;
  }
}
