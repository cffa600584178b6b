/*
 * Runs the two requests behind inviting students. loadUserCode fetches the main user's code, and
 * loadInviteCode reads a class's invite code from the class-detail endpoint. In both, an empty or
 * missing value is reported through onInviteFailed, the same as a failed request. The presenter
 * also owns the model; handlers in this package reach the view and the model through its
 * package-private fields.
 */
package com.fennorix.teacher.business.myinfo.invitestudent;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

public class TeaClassInfoManagePresenter extends BasePresenter {

    TeaClassInfoManageView view;
    /**
     * Created once in the constructor and reused, so each splitByType call replaces the groups in
     * place.
     */
    final TeaClassInfoManageModel model;

    private Context context;

    public TeaClassInfoManagePresenter(Context context, TeaClassInfoManageView view) {
        super(context, view);

        this.context = context;
        this.view = view;
        model = new TeaClassInfoManageModel();
    }

    /**
     * 获取用户的识别码
     * 用于生成邀请链接
     */
    public void loadUserCode() {
        RequestParams params = ResBox.commonRequestParams();
        // Only the main user's id is sent, and it is read from Token when the request is made.
        params.put("user-id", Token.getMainUserId());

        ApiHttpClient.get(this.context, ResBox.getInstance().getUserCode(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                String UserCode = response.getString("code");
                // TextUtils.isEmpty is true for both null and "", so a reply without "code" is
                // also reported as a failure.
                if (TextUtils.isEmpty(UserCode)) {
                    view.onInviteFailed();
                } else {
                    view.onUserCodeReceived(UserCode);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.onInviteFailed();
            }
        });
    }

    /**
     * 根据班级ID加载邀请码
     * @param classId
     */
    public void loadInviteCode(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);

        // 在班级详情接口中返回了邀请码
        String url = ResBox.getInstance().getgetOneClass();
        ApiHttpClient.get(context, url, params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                String inviteCode = response.getString("inviteCode");
                if (TextUtils.isEmpty(inviteCode)) {
                    view.onInviteFailed();
                } else {
                    view.onInviteCodeReceived(inviteCode);
                }

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.onInviteFailed();
            }


        });

    }
}
