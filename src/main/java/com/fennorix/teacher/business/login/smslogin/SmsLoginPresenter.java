/*
 * Performs the network side of SMS login. login first loads the service configuration if no
 * business URL is set, then posts the phone and SMS code; the returned userId is stored in Token
 * and passed to view.onLoginSucceeded, after which the activity calls fetchUserInfo. fetchUserInfo
 * saves the user's classes, lets only type-1 accounts continue and calls completeLogin, which
 * fetches the XMPP password, saves the user and routes to onApplySubmitted or onNeedPerfectInfo.
 * loginByThirdParty joins the same chain, while requestSmsCode only asks for the code to be sent.
 */
package com.fennorix.teacher.business.login.smslogin;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.login.LoginClassInfoBusiness;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class SmsLoginPresenter extends BasePresenter {
    /**
     * Holds the same object passed to the base class, kept with its SmsLoginView type so the login
     * callbacks need no cast.
     */
    private SmsLoginView view;

    public SmsLoginPresenter(Context context, SmsLoginView baseView) {
        super(context, baseView);
        this.view = baseView;
    }

    public void login() {
        // With no business URL, the configuration is loaded and login is called again from its
        // success handler. On failure, only a toast is shown and no login is attempted.
        if (StringUtil.hasEmpty(ResBox.getInstance().getBusinessUrl())) {
            loadServiceConfig();
            return;
        }
        // hasEmpty receives both values, so an empty phone or an empty SMS code stops here before
        // any request.
        if (StringUtil.hasEmpty(view.getPhone(), view.getSmsCode())) {
            view.showToast("手机号或验证码为空");
            return;
        }
        RequestParams params = ResBox.commonRequestParams();
        params.put("phone", view.getPhone());
        params.put("smsCode", view.getSmsCode());
        ApiHttpClient.post(ResBox.getInstance().smsLogin(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String sessionToken = response.getString("sessionToken");
                String userId = response.getString("userId");
                // userId is stored as both the main and the current user id; fetchUserInfo later
                // tags saved classes with Token.getMainUserId. Long.parseLong requires userId to
                // be a decimal string.
                Token.setMainUserId(userId);
                Token.setUserId(userId);
                view.onLoginSucceeded(sessionToken, Long.parseLong(userId));
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToast(response.getResMsg());
                view.dismissLoading();
            }

            @Override
            public void onStart() {
                view.showLoading("正在登录...");
            }
        });
    }

    public void fetchUserInfo(final long userId, final String sessionToken) {
        // Requests the user record with a token built by Token.getTokenJson from userId and
        // sessionToken.
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", userId);
        params.put("token", Token.getTokenJson(String.valueOf(userId), sessionToken));
        ApiHttpClient.get(ResBox.getInstance().getUserInfoById(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                final LoginBusiness loginBusiness = response.getDataAsClass(LoginBusiness.class);
                // A response with no data body ends the login here with the server message.
                if (loginBusiness == null) {
                    view.showToast(response.getResMsg());
                    view.dismissLoading();
                } else {
                    // The session token is copied onto the user info because completeLogin reads
                    // it from there to build its own token.
                    if (loginBusiness.getUserInfo() != null) {
                        loginBusiness.getUserInfo().setSessionToken(sessionToken);
                    }
                    List<LoginClassInfoBusiness> loginClassInfoBusinesses = loginBusiness.getClassInfo();
                    if (!Util.isEmptyList(loginClassInfoBusinesses)) {
                        // Each returned class is saved as a ClassInfo tagged with the main user
                        // id; an entry whose getBanhaiClass is null is still saved, carrying only
                        // that id. The first entry then supplies the user's grade, class id and
                        // class name. For example, with two classes both are saved, but only the
                        // first one is set on the user.
                        for (LoginClassInfoBusiness loginClassInfoBusiness : loginClassInfoBusinesses) {
                            ClassInfo classInfo = new ClassInfo();
                            classInfo.setUserId(Token.getMainUserId());
                            if (loginClassInfoBusiness.getBanhaiClass() != null) {
                                classInfo.setClassID(Util.toStringValue(loginClassInfoBusiness.getBanhaiClass().getClassId()));
                                classInfo.setName(Util.toStringValue(loginClassInfoBusiness.getBanhaiClass().getClassName()));
                                classInfo.setGradeID(Util.toStringValue(loginClassInfoBusiness.getBanhaiClass().getGradeId()));
                            }
                            classInfo.save();
                        }
                        LoginClassInfoBusiness loginClassInfoBusiness = loginClassInfoBusinesses.get(0);
                        if (loginClassInfoBusiness != null && loginClassInfoBusiness.getBanhaiClass() != null
                                && loginBusiness.getUserInfo() != null) {
                            loginBusiness.getUserInfo().setGradeID(String.valueOf(loginClassInfoBusiness.getBanhaiClass().getGradeId()));
                            loginBusiness.getUserInfo().setClassId(loginClassInfoBusiness.getBanhaiClass().getClassId());
                            loginBusiness.getUserInfo().setClassName(loginClassInfoBusiness.getBanhaiClass().getClassName());
                        }
                    }

                    // Only an account of type 1 continues; missing user info or any other type is
                    // reported as a nonexistent account.
                    if (loginBusiness.getUserInfo() != null && loginBusiness.getUserInfo().getType() == 1) {
                        //是老师
                        completeLogin(userId, loginBusiness);
                    } else {
                        view.showToast("账号不存在");
                        view.dismissLoading();
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                view.showToast("登录失败");
                view.dismissLoading();
            }
        });
    }

    //完善登录
    public void completeLogin(final long userId, final LoginBusiness loginBusiness) {
        // Requires loginBusiness.getUserInfo() to be non-null, which fetchUserInfo checks before
        // calling. The XMPP password is added to the user info and the user is saved through
        // Token.saveAppUser. A status1 of 1 then goes to onApplySubmitted, and any other value
        // goes to onNeedPerfectInfo with the login phone.
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", userId);
        params.put("token", Token.getTokenJson(String.valueOf(userId), loginBusiness.getUserInfo().getSessionToken()));
        ApiHttpClient.get(ResBox.getInstance().getUserXmppPwd(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String xmppPwd = response.getString("xmppPwd");
                if (loginBusiness.getUserInfo() != null) {
                    loginBusiness.getUserInfo().setXmppPwd(xmppPwd);
                }
                Token.saveAppUser(context, loginBusiness);
                if (loginBusiness.getUserInfo().getStatus1() == 1) {
                    view.onApplySubmitted();
                } else {
                    view.onNeedPerfectInfo(loginBusiness.getUserInfo().getLoginPhone());
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToast("登录失败");
                view.dismissLoading();
            }
        });
    }

    /**
     * 加载最新的服务配置
     */
    private void loadServiceConfig() {
        // The last stored service is loaded before the request is built. This request uses
        // createRequest instead of commonRequestParams and adds the current time in milliseconds.
        ResBox.getInstance().loadLastService(context);
        RequestParams params = ResBox.createRequest();
        params.put("time", System.currentTimeMillis());
        ApiHttpClient.get(context, ResBox.getInstance().accessMainService(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // fillBox stores the returned configuration, and login then retries the whole SMS
                // login from the start.
                ResBox.getInstance().fillBox(response, context);
                login();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToast("登录失败，请重新登录");
            }
        });
    }

    public void requestSmsCode(final String strPhone, String pictureCode) {

        // Sends the phone, device id, picture code and smsType 1. Both outcomes go back to the
        // view, which either starts the countdown or re-enables the button and reloads the picture
        // code.
        RequestParams params = ResBox.commonRequestParams();
        params.put("phone", strPhone);
        params.put("devtoken", Token.getDeviceId());
        params.put("code", pictureCode);
        params.put("smsType", 1);
        ApiHttpClient.get(context, ResBox.getInstance().getSmsCode(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.onSmsCodeSent();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.onSmsCodeFailed(response.getResMsg());
            }
        });
    }


    public void loginByThirdParty(String authType, String openId, String unionId, String accessToken,
                                  String nicename, String icon, int userType) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("authType", authType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("nickname", nicename);
        params.put("icon", icon);
        params.put("userType", userType);
        ApiHttpClient.post(context, ResBox.getInstance().to3Login(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Success follows the same steps as SMS login: userId is stored in Token and the
                // session is handed to view.onLoginSucceeded.
                String sessionToken = response.getString("sessionToken");
                String userId = response.getString("userId");
                //执行登录命令
                Token.setMainUserId(userId);
                Token.setUserId(userId);
                view.onLoginSucceeded(sessionToken, Long.parseLong(userId));
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Result code "40000" shows a dialog with the server message instead of a toast;
                // either way, loading is dismissed.
                if ("40000".equals(response.getResCode())) {
                    view.showBindPhoneDialog(response.getResMsg());
                } else {
                    view.showToast(response.getResMsg());
                }
                view.dismissLoading();
            }

            @Override
            public void onStart() {
                view.showLoading("正在登录...");
            }
        });
    }
}
