/*
 * Screen that asks the user to confirm a QR-code login. onCreate reads the code and type extras
 * and creates a presenter tied to this activity. The login button passes both values to the
 * presenter, which reports back through onLoginSuccess (closing the screen) or showError (showing
 * a toast).
 */
package com.fennorix.teacher.business.myinfo.qrcodeconfirmlogin;

import android.os.Bundle;

import butterknife.OnClick;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class QrCodeConfirmActivity extends BaseActivity implements QrCodeConfirmView {

    private QrCodeConfirmPresenter presenter;
    private String code;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_confirm);
        // Either extra is null if the launching intent omits it, and the value is sent on as it
        // is.
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        initPresenter();
    }

    private void initPresenter() {
        presenter = new QrCodeConfirmPresenter(this);
        presenter.attachView(this);
    }

    @OnClick(R.id.tv_qr_code_login)
    void toQRCodeLogin(){
        presenter.confirmLogin(code,type);
    }

    @OnClick(R.id.tv_qr_code_cancle)
    void toQRCodeCancle(){
        this.finish();
    }

    @Override
    public void onLoginSuccess() {
        this.finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
