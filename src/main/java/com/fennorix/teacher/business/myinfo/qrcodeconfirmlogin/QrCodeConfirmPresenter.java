/*
 * Sends the QR login confirmation to the server and reports the outcome to the attached view.
 * confirmLogin adds the code and type to the common request parameters and posts them to the
 * confirm-login address. The response handler then calls onLoginSuccess and shows a success toast,
 * or passes the server's message to showError.
 */
package com.fennorix.teacher.business.myinfo.qrcodeconfirmlogin;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.ToastUtil;

public class QrCodeConfirmPresenter extends BasePresenterL<QrCodeConfirmView>{

    private Context context;

    public QrCodeConfirmPresenter(Context context) {
        this.context = context;
    }

    public void confirmLogin(String code,String type){
        RequestParams params = ResBox.commonRequestParams();
        params.put("code", code);
        params.put("type",type);
        ApiHttpClient.post(ResBox.getInstance().getConfirmQRLogin(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                getView().onLoginSuccess();
                // Shown through the context given to the constructor, after the view has already
                // been told to finish.
                ToastUtil.showToast(context,"扫码登录成功!");
            }


            @Override
            public void onRequestFail(HttpResponse response) {
                getView().showError(response.getResMsg());
            }
        });
    }
}
