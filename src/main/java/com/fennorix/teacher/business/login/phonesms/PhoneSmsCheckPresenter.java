/*
 * Sends the two network requests behind teacher sign-up. The first asks the server to text an SMS
 * code to a phone once the picture code has been entered. The second registers the teacher with
 * that SMS code. Each request starts from ResBox.commonRequestParams and reports back only through
 * the attached view's callbacks, so attachView must be called before either method. After a
 * successful registration the returned userId is stored in Token before the view is told.
 */
package com.fennorix.teacher.business.login.phonesms;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

/**
 * 手机号验证
 */

public class PhoneSmsCheckPresenter extends BasePresenterL<PhoneSmsCheckInterface> {
    public PhoneSmsCheckPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取短信验证码
     * @param phone
     * @param code 图片验证码
     */
    public void verifySmsCode(String phone,String code) {
        //上传手机号
        RequestParams params = ResBox.commonRequestParams();
        // The request carries the phone, the device id from Token as devtoken, the picture code,
        // and smsType set to the fixed value 3.
        params.put("phone", phone);
        params.put("devtoken", Token.getDeviceId());
        params.put("code",code);
        params.put("smsType",3);

        ApiHttpClient.get(this.context, ResBox.getInstance().getSmsCode(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                // A success only starts the view's countdown; nothing is read from the response
                // body.
                getView().startCountdown();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                // onSmsCodeFail runs on every failure before the branch, so the view always
                // reloads its picture code and re-enables the button. Result code "100101" then
                // shows the integral dialog, and any other code shows the server message as a
                // toast.
                getView().onSmsCodeFail(httpResponse.getResMsg()); //请求失败
                if (httpResponse.getResCode().equals("100101")) {
                    //此处弹出弹窗
                    getView().showIntegralDialog();
                } else {
                    getView().showToastMessage(httpResponse.getResMsg());
                }
            }
        });

    }



/**
 * 教师注册接口
 */
public void register2(String phone, String smsCode, String inviteCode) {
    RequestParams params = ResBox.commonRequestParams();
    params.put("phone", phone);
    params.put("smsCode", smsCode);
    // userType is always 1 here, and inviteCode is sent as the caller passes it, which may be an
    // empty string.
    params.put("userType", 1);
    params.put("inviteCode", inviteCode);

    ApiHttpClient.post(context, ResBox.getInstance().register(), params, new HttpResponseHandler() {
        @Override
        public void onRequestSuccess(HttpResponse httpResponse) {
            String sessionToken = httpResponse.getString("sessionToken");
            String userId = httpResponse.getString("userId");
            //保存本地userId
            Token.setMainUserId(userId);
            Token.setUserId(userId);
            getView().onRegisterSuccess(sessionToken, userId);
        }
        @Override
        public void onRequestFail(HttpResponse httpResponse) {
            getView().onRegisterFail(httpResponse.getResMsg());
        }
    });
}

}
