package com.fennorix.teacher.business.other.action.ad;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

/**
 * Loads the banners of an ad place (登录盘点广告位). The callback is set with
 * setCallBack and dropped with detachView.
 */
public class ActionAdPresenter extends BasePresenterL<ActionAdCallBack> {

    public ActionAdPresenter(Context context) {
        this.context = context;
    }

    public void setCallBack(ActionAdCallBack callBack) {
        attachView(callBack);
    }

    /**
     * @param place the ad place's code, e.g. "app-teacher-home"
     */
    public void loadActionAd(String place) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("place", place);
        ApiHttpClient.get(context, ResBox.getInstance().getActionAd(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                getView().onActionAdLoaded(response.getDataAsClass(ActionAd.class));
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                getView().onActionAdFailed();
            }
        });
    }
}
