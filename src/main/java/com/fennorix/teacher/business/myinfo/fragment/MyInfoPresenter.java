/*
 * Supplies MineFragment with its data and handles the sign-in requests. loadFromCache reads the
 * disk cache and falls back to loadFromNetwork, which caches each successful response and passes
 * it through handleResponse to the view. checkSignIn and signIn2 call the server and report back
 * through MyInfoView. Whenever a sign-in is confirmed, both record today's date under the key that
 * MineFragment.checkSignStatus reads.
 */
package com.fennorix.teacher.business.myinfo.fragment;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.SPUtils;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.SHDiskCache;

/**
 * 数据操作
 */
public class MyInfoPresenter extends BasePresenter {
    private MyInfoView view;
    /**
     * Built once, from the user id current at construction time, so this presenter keeps reading
     * and writing the same entry even if the main user changes later.
     */
    public String cacheKey = Token.getMainUserId() + "MyInfoCache";
    private Context context;

    public MyInfoPresenter(Context context, MyInfoView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    //从缓存加载数据
    public void loadFromCache() {
        SHDiskCache.getInstance().getResponse(cacheKey, new SHDiskCache.SHCacheResponseCallBack() {
            @Override
            public void onResult(HttpResponse response) {
                // A null response from the cache (nothing stored, or no longer usable) falls
                // through to a network load.
                if (response == null) {
                    loadFromNetwork();
                } else {
                    handleResponse(response);
                }
            }
        });
    }

    // 解析返回数据
    private void handleResponse(HttpResponse response) {
        // Parses the response data into MyInfo and pushes it to the view; showMyInfo also stops
        // the refresh spinner.
        MyInfo dataAsClass = response.getDataAsClass(MyInfo.class);
        view.showMyInfo(dataAsClass);
    }

    //从网络加载数据
    public void loadFromNetwork() {
        RequestParams params = ResBox.commonRequestParams();

        ApiHttpClient.get(context, ResBox.getInstance().getMyInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Stores the raw response under cacheKey, passing 30 and null as the remaining
                // arguments, before the data is shown.
                SHDiskCache.getInstance().putResponse(response, cacheKey, 30, null);
                handleResponse(response);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // A failure only stops the spinner, so the counts already on screen stay as they
                // were.
                view.stopRefresh();
            }
        });
    }

    /**
     * 检查签到状态，判断今天是否签到
     */
    public void checkSignIn() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getMainUserId());
        ApiHttpClient.post(context, ResBox.getInstance().isSignIn(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // "0"表示“否”，"1"表示“是”
                if ("0".equals(response.getString("isSignIn"))) {
                    view.showSignButton();
                } else if ("1".equals(response.getString("isSignIn"))) {
                    view.onApplySubmitted();
                    SPUtils.putString(context, Token.getMainUserId() + "lastSignTime", TimeUitl.formatDate(System.currentTimeMillis()));
                }
            }
        });
    }

    /**
     * 签到
     */
    public void signIn2() {
        RequestParams params = ResBox.commonRequestParams();
        params.put("token", Token.getTokenJson());
        params.put("userId", Token.getMainUserId());
        ApiHttpClient.post(context, ResBox.getInstance().signIn(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.onSignSuccess();
                // The date is stored only on success, in the same format that checkSignStatus
                // compares against, so later checks on the same day skip the server.
                SPUtils.putString(context, Token.getMainUserId() + "lastSignTime", TimeUitl.formatDate(System.currentTimeMillis()));
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.onSignFail();
            }
        });
    }
}
