/*
 * Sends a device push token to the backend so the server can bind it to a user. bindPushUser
 * starts from the shared request parameters, adds the token, terminal and type, and posts them
 * asynchronously; a successful reply only has its JSON logged.
 */
package com.fennorix.teacher.business.receiver;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

/**
 * 用户推送绑定
 */
public class PushUserInfoBinding {
    //deviceToken 通过网络请求传递到后台进行绑定
    public static void bindPushUser(Context context, String deviceToken, String account, int terminal, int type) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("deviceToken", deviceToken);
        // A null account is left out of the request entirely rather than sent as an empty value.
        if (account != null) {
            params.put("account", account);
        }
        params.put("terminal", terminal);
        params.put("type", type);
        // The call returns at once and the handler runs when the reply arrives, so the caller gets
        // no result back.
        ApiHttpClient.post(context, ResBox.getInstance().bindingPushUser(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.print("绑定成功" , response.getJson());
            }

            @Override
            public void onRequestFail(HttpResponse response) {

            }
        });
    }
}
