/*
 * Runs login as a chain of asynchronous requests. First an optional service lookup, then either
 * password login or third-party login, then the user-info fetch, then the XMPP password fetch. The
 * chain ends in view.onLoginSuccess or view.navigateToPerfectInfo. The user id travels through the
 * static Token state, which both login calls set before the user-info fetch; the session token
 * travels on the LoginBusiness user info. Each failure handler shows a message and calls
 * dismissLoading.
 */
package com.fennorix.teacher.business.login;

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

import java.util.List;

import org.litepal.crud.DataSupport;

public class LoginPresenter extends BasePresenter {

    /**
     * Same object passed to the superclass, kept typed as LoginView for its login callbacks.
     */
    LoginView view = null;

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
        this.view = view;
    }


    /**
     * Three outcomes. With no business URL yet, it loads the service config and calls login again
     * on success. With an empty name or password it stops locally without a request. Otherwise it
     * posts the credentials to commonLogin.
     */
    public void login() {
        if (StringUtil.isEmpty(new String[]{ResBox.getInstance().getBusinessUrl()})) {
            loadServiceThenLogin();
        } else if (StringUtil.isEmpty(view.getUserName(), view.getPassword())) {
            view.showToast("用户名或密码为空");
            view.dismissLoading();
        } else {
            RequestParams params = ResBox.commonRequestParams();
            params.put("userName",    view.getUserName());
            params.put("passwd", view.getPassword());

            ApiHttpClient.post(ResBox.getInstance().commonLogin(), params, new HttpResponseHandler() {
                @Override
                public void onRequestSuccess(HttpResponse response) {
                    String sessionToken = response.getString("sessionToken");
                    String userId = response.getString("userId");
                    // Both ids are set before fetchUserInfo because its class rows use
                    // getMainUserId and the activity later registers push with getUserId. userId
                    // must parse as a long, e.g. "10025" becomes 10025L; otherwise Long.parseLong
                    // throws inside this callback.
                    Token.setMainUserId(userId);
                    Token.setUserId(userId);
                    fetchUserInfo(Long.parseLong(userId), sessionToken);
                }

                @Override
                public void onRequestFail(HttpResponse response) {
                    view.showToast(response.getResMsg());
                    view.dismissLoading();
                }
            });
        }
    }

    private void loadServiceThenLogin() {
        // Restores the last used service before querying the main service; fillBox then loads the
        // response into ResBox so the repeated login call finds a business URL.
        ResBox.getInstance().loadLastService(context);
        RequestParams params = ResBox.createRequest();
        params.put("time", System.currentTimeMillis());
        ApiHttpClient.get(context,ResBox.getInstance().accessMainService(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                ResBox.getInstance().fillBox(response, LoginPresenter.this.context);
                login();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToast("登录失败，请重新登录");
                view.dismissLoading();
            }
        });
    }


    /**
     * Sends the platform identity collected by LoginActivity to to3Login and, on success,
     * continues exactly like password login.
     */
    public void thirdPartyLogin(String authType,
                                String openId,
                                String unionId,
                                String accessToken,
                                String nickname,
                                String icon,
                                int userType) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("authType", authType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("accessToken", accessToken);
        params.put("nickname", nickname);
        params.put("icon", icon);
        params.put("userType",userType);//1教师
        ApiHttpClient.post(context, ResBox.getInstance().to3Login(),
                params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String sessionToken = response.getString("sessionToken");
                String userId = response.getString("userId");
                Token.setMainUserId(userId);
                Token.setUserId(userId);
                fetchUserInfo(Long.parseLong(userId), sessionToken);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Response code "40000" gets a dialog with the server message; any other code gets
                // a toast.
                if ("40000".equals(response.getResCode())) {

                    view.showErrorDialog(response.getResMsg());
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


    /**
     * Loads the account behind userId and rewrites the local ClassInfo table from it. Only for a
     * user whose type is 1 does it continue to fetchXmppPassword.
     */
    public void fetchUserInfo(final long userId, final String sessionToken) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", userId);

        params.put("token", Token.getTokenJson(String.valueOf(userId), sessionToken));
        ApiHttpClient.get(ResBox.getInstance().getUserInfoById(),
                params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                final LoginBusiness loginBusiness = response.getDataAsClass(LoginBusiness.class);
                if (loginBusiness == null) {
                    view.showToast(response.getResMsg());
                    view.dismissLoading();
                } else {
                    if (loginBusiness.getUserInfo() != null) {
                        // The session token is put on the user info because fetchXmppPassword
                        // reads it from there.
                        loginBusiness.getUserInfo().setSessionToken(sessionToken);
                    }
                    // Deletes every existing ClassInfo row, not just this user's, so an empty
                    // class list leaves the table empty. One row is saved per entry, holding only
                    // the user id when banhaiClass is null.
                    DataSupport.deleteAll(ClassInfo.class);
                    List<LoginClassInfoBusiness> classList = loginBusiness.getClassInfo();
                    if (!Util.isEmptyList(classList)) {
                        for (LoginClassInfoBusiness item : classList) {
                            ClassInfo classInfo = new ClassInfo();
                            classInfo.setUserId(Token.getMainUserId());
                            if (item.getBanhaiClass() != null) {
                                classInfo.setClassID(Util.toStringValue(item.getBanhaiClass().getClassId()));
                                classInfo.setName(Util.toStringValue(item.getBanhaiClass().getClassName()));
                                classInfo.setGradeID(Util.toStringValue(item.getBanhaiClass().getGradeId()));
                            }
                            classInfo.save();
                        }
                        // The first class supplies the grade, class id and class name on the user
                        // info; e.g. a first class with gradeId 3 gives gradeID "3".
                        LoginClassInfoBusiness infoBusiness = classList.get(0);
                        if (infoBusiness!=null && infoBusiness.getBanhaiClass()!=null
                                && loginBusiness.getUserInfo() != null) {
                            loginBusiness.getUserInfo().setGradeID(String.valueOf(infoBusiness.getBanhaiClass().getGradeId()));
                            loginBusiness.getUserInfo().setClassId(infoBusiness.getBanhaiClass().getClassId());
                            loginBusiness.getUserInfo().setClassName(infoBusiness.getBanhaiClass().getClassName());
                        }
                    }
                    // A missing user or a type other than 1 ends with the account-not-found toast,
                    // after the class table has already been rewritten.
                    if (loginBusiness.getUserInfo() != null && loginBusiness.getUserInfo().getType() == 1) { // 教师
                        fetchXmppPassword(userId, loginBusiness);
                    } else {
                        view.showToast("账号不存在");
                        view.dismissLoading();
                    }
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
     * Requires a non-null user info carrying the session token; fetchUserInfo guarantees this by
     * calling here only for a type 1 user.
     */
    public void fetchXmppPassword(final long userId,
                                  final LoginBusiness loginBusiness) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", userId);
        params.put("token", Token.getTokenJson(String.valueOf(userId),
                loginBusiness.getUserInfo().getSessionToken()));

        ApiHttpClient.get(ResBox.getInstance().getUserXmppPwd(),
                params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String xmppPwd = response.getString("xmppPwd");
                // 获取xmpp登录密码
                if (loginBusiness.getUserInfo() != null) {
                    loginBusiness.getUserInfo().setXmppPwd(xmppPwd);
                }
                // 保存登录信息
                Token.saveAppUser(LoginPresenter.this.context, loginBusiness);
                // A status1 of 1 means the profile is complete and login finishes; any other value
                // sends the login phone to the profile completion screen.
                if (loginBusiness.getUserInfo().getStatus1() == 1) { // 信息完整
                    view.onLoginSuccess();
                } else { // 完善用户信息
                    view.navigateToPerfectInfo(loginBusiness.getUserInfo().getLoginPhone());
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

}
