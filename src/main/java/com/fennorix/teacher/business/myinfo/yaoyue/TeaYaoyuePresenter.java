/*
 * Fetches the current user's invite code from the user-code endpoint and reports the result to a
 * TeaYaoyueView. Both methods send the same request: the common parameters plus user-id. A missing
 * or empty "code" counts as a failure. requestInviteCode opens a loading dialog when the request
 * starts, so the view must close it in both callbacks. refreshUserCode opens no dialog, and it
 * caches the code in Token before notifying the view.
 */
package com.fennorix.teacher.business.myinfo.yaoyue;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

public class TeaYaoyuePresenter extends BasePresenter {

    /**
     * Passed to ApiHttpClient for the request.
     */
    private Context context;
    private TeaYaoyueView view;

    public TeaYaoyuePresenter(Context context, TeaYaoyueView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    /**
     * 重新获取邀请链接
     */
    public void requestInviteCode() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("user-id", Token.getMainUserId());
        ApiHttpClient.get(context, ResBox.getInstance().getUserCode(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                String inviteCode = response.getString("code");
                // An empty code is reported the same way as a failed request.
                if (TextUtils.isEmpty(inviteCode)) {
                    view.showInviteError();
                } else {
                    view.onInviteCodeReceived(inviteCode);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showInviteError();
            }

            @Override
            public void onStart() {
                // TeaYaoyueActivity closes this dialog in both of its callbacks.
                view.showLoadingDialog("准备分享中...");
            }
        });
    }

    /**
     * Unlike requestInviteCode, this shows no loading dialog, so the caller has to show its own.
     */
    public void refreshUserCode() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("user-id", Token.getMainUserId());
        ApiHttpClient.get(context, ResBox.getInstance().getUserCode(), params, new HttpResponseHandler() {

            @Override
            public void onRequestSuccess(HttpResponse response) {
                String inviteCode = response.getString("code");
                if (TextUtils.isEmpty(inviteCode)) {
                    view.showInviteError();
                } else {
                    // The code is cached before the view is notified, so the view can read it back
                    // through Token.getUserCode().
                    Token.setUserCode(inviteCode);
                    view.onInviteCodeReceived(inviteCode);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showInviteError();
            }

        });
    }


}
