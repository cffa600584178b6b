/*
 * Callbacks through which the presenter reports QR login success or failure.
 */
package com.fennorix.teacher.business.myinfo.qrcodeconfirmlogin;

public interface QrCodeConfirmView {
    void onLoginSuccess();
    void showError(String msg);
}
