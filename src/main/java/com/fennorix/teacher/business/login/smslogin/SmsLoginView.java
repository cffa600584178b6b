/*
 * Callbacks through which SmsLoginPresenter reads the phone and SMS code from the screen and
 * reports each login and SMS-code outcome back to it.
 */
package com.fennorix.teacher.business.login.smslogin;

import com.fennorix.android.mvp.IBaseView;

public interface SmsLoginView extends IBaseView {

    /**
     * 登陆成功
     */
    void onLoginSucceeded(String sessionToken, long userId);


    /**
     * 第三方登陆绑定手机
     */
    void showBindPhoneDialog(String msg);

    /**
     * 获取手机号
     **/
    String getPhone();

    /**
     * 获取短信验证码
     */
    String getSmsCode();

    /**
     * 验证码发送失败
     */
    void onSmsCodeFailed(String msg);

    /**
     * Called when the server accepts an SMS code request; the activity then starts its resend
     * countdown.
     */
    void onSmsCodeSent();

    /**
     * 登录完成
     */
    void onApplySubmitted();

    /**
     * 需要完善信息
     */
    void onNeedPerfectInfo(String phone);
}
