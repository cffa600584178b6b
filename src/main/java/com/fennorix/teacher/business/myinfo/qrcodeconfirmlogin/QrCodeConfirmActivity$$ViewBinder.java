/*
 * Wires the two buttons of QrCodeConfirmActivity to their handlers. bind finds the login and
 * cancel views in the source and attaches debouncing listeners that call toQRCodeLogin and
 * toQRCodeCancle on the target. unbind has nothing to release because no view fields are stored.
 */
package com.fennorix.teacher.business.myinfo.qrcodeconfirmlogin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class QrCodeConfirmActivity$$ViewBinder<T extends QrCodeConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names this method if the layout lacks the id.
    view = (View) finder.findRequiredView(source, R.id.tv_qr_code_login, "method 'toQRCodeLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toQRCodeLogin();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_qr_code_cancle, "method 'toQRCodeCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toQRCodeCancle();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
