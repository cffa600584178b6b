package com.fennorix.teacher.business.login.phonesms;

import com.fennorix.android.mvp.IBaseView;

/**
 * 手机号验证
 */
public interface PhoneSmsCheckInterface extends IBaseView {
    //获取短信验证码成功
    void startCountdown();

    //教师注册成功
    void onRegisterSuccess(String sessionToken,String userId);

    //显示积分弹窗
    void showIntegralDialog();

    //教师注册失败
    void onRegisterFail(String msg);

    //短信验证码接口失败
    void onSmsCodeFail(String msg);

}
