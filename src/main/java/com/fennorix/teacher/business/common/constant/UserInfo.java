/*
 * Lazily created singleton that fetches user data over HTTP and hands results back through
 * callback interfaces. loadMemberLevel and loadUserInfo both request the user-info-by-id endpoint
 * for Token's main user id. loadGradeName instead requests the point-info endpoint for Token's
 * current user id. loadMemberLevel also caches the level in memberLevel, which reads -1 until set
 * and again after resetMemberLevel.
 */
package com.fennorix.teacher.business.common.constant;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.myinfo.user.UserInfoPointViewBusiness;

public class UserInfo {
    private static UserInfo instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from creating two instances.
     */
    public static UserInfo getInstance(){
        if (instance == null){
            synchronized (UserInfo.class){
                if (instance == null){
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    public void loadMemberLevel(final UserInfoCallBack callBack){
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId",Token.getMainUserId());
        ApiHttpClient.get(ResBox.getInstance().getUserInfoById(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        LoginBusiness userInfo = response.getDataAsClass(LoginBusiness.class);
                        // Only levels 0 and 1 are handled, and each stores the level and notifies
                        // the callback only when a callback was given; any other level leaves
                        // memberLevel and the callback untouched.
                        switch (userInfo.getUserInfo().getMemberLevel()) {
                            case 0://非会员
                                if(callBack!=null){
                                    memberLevel = 0;
                                    callBack.onMemberLevel(0);
                                }
                                break;
                            case 1://会员
                                if(callBack!=null){
                                    memberLevel = 1;
                                    callBack.onMemberLevel(1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }
                });
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(final UserInforLoadListener listener) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getMainUserId());
        ApiHttpClient.get(ResBox.getInstance().getUserInfoById(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        LoginBusiness userInfo = response.getDataAsClass(LoginBusiness.class);
                        // The listener is called without a null check, so callers must pass one;
                        // the failure path forwards the server's message from getResMsg.
                        listener.onUserInfoLoaded(userInfo);
                    }
                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        listener.onLoadFailed(httpResponse.getResMsg());
                    }
                });
    }

    public void loadGradeName(final UserInfoCallBack callBack){
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getUserId());
        // A failed request notifies no one, so onGradeName is the only callback this method ever
        // invokes, and callBack must be non-null.
        ApiHttpClient.get(ResBox.getInstance().getUserPointInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestFail(HttpResponse httpResponse) {

            }

            @Override
            public void onRequestSuccess(final HttpResponse response) {
                final UserInfoPointViewBusiness pointViewBusiness = response.getDataAsClass(UserInfoPointViewBusiness.class);
                callBack.onGradeName(pointViewBusiness.getGradeName());
            }
        });
    }

    /**
     * The value -1 marks "not loaded"; setMemberLevel and resetMemberLevel let callers change it
     * without a request.
     */
    private int memberLevel = -1;

    public int getMemberLevel2(){
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel){
        this.memberLevel = memberLevel;
    }

    public void resetMemberLevel(){
        memberLevel = -1;
    }

    /**
     * Shared by loadMemberLevel, which calls onMemberLevel and onFailure, and by loadGradeName,
     * which calls only onGradeName; implementers must supply all three methods, even those their
     * flow never triggers.
     */
    public interface UserInfoCallBack{
        void onMemberLevel(int memberLevel);
        void onFailure();
        void onGradeName(String gradName);
}

    public interface UserInforLoadListener {
        void onUserInfoLoaded(LoginBusiness userInfo);
        void onLoadFailed(String errorMsg);
    }
}
