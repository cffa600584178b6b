/*
 * Wires LoginActivity's six view fields to the views in its layout and clears them again. bind
 * does two steps for each field: it finds the view by id in source, then casts it to the field's
 * declared type. unbind sets every field back to null, so the activity must not touch them after
 * that.
 */
package com.fennorix.teacher.business.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is missing from source, and castView fails when
    // the view is the wrong type, so a layout change shows up here rather than as a later null.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.user_name_login, "field 'mEditUserName'");
    target.mEditUserName = finder.castView(view, R.id.user_name_login, "field 'mEditUserName'");
    view = finder.findRequiredView(source, R.id.clear_user_name, "field 'mBtnClearUserName'");
    target.mBtnClearUserName = finder.castView(view, R.id.clear_user_name, "field 'mBtnClearUserName'");
    view = finder.findRequiredView(source, R.id.password_login, "field 'mEditPwd'");
    target.mEditPwd = finder.castView(view, R.id.password_login, "field 'mEditPwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, R.id.clear_pwd, "field 'mBtnClearPwd'");
    target.mBtnClearPwd = finder.castView(view, R.id.clear_pwd, "field 'mBtnClearPwd'");
  }

  @Override public void unbind(T target) {
    target.mBtnLogin = null;
    target.mEditUserName = null;
    target.mBtnClearUserName = null;
    target.mEditPwd = null;
    target.mBtnRegister = null;
    target.mBtnClearPwd = null;
  }
}
