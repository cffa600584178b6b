/*
 * Screen callbacks that QRCodeResultPresenter uses to show or act on a parsed scan;
 * QRCodeResultActivity implements each one as text, a link or another screen.
 */
package com.fennorix.teacher.business.myinfo.qrcode;

import com.fennorix.android.mvp.IBaseView;

public interface QRCodeResultView extends IBaseView {
    public void showHomework(QrCode code);
    public void showUnsupported(QrCode code);
    public void showAccessUrl(String url);
    public void showContent(String content);
    public void openConfirmLogin(QrCode code);
    public void showError(String msg);

    void openHomeworkResult(String objectId);

    void openUserInfo(QrCode code);
}
