package com.fennorix.teacher.business.other.action.check;

import android.content.Context;

import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

/**
 * Loads the 登录盘点 (check-in activity) state for the teaching page. The callback is set with
 * setCallBack and dropped with detachView.
 */
public class ActionCheckPresenter extends BasePresenterL<ActionCheckCallBack> {

    public ActionCheckPresenter(Context context) {
        this.context = context;
    }

    public void setCallBack(ActionCheckCallBack callBack) {
        attachView(callBack);
    }

    public void loadActionCheck() {
        ApiHttpClient.get(context, ResBox.getInstance().getActionCheck(), ResBox.commonRequestParams(),
                new HttpResponseHandler() {
                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        getView().onActionCheckLoaded(response.getDataAsClass(ActionCheck.class));
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        getView().onActionCheckFailed();
                    }
                });
    }
}
