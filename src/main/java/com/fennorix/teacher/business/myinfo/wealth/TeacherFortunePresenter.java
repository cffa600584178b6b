/*
 * Loads the total reward for the xueMi page and hands it to the attached TeacherFortuneInterface.
 * loadData sends one paged request at a time, guarded by isLoading. It reports the result,
 * together with currPage, to showTotalReward or showError. context, isLoading and currPage are
 * inherited from BasePresenterL and are shared between the caller and the response callbacks.
 */
package com.fennorix.teacher.business.myinfo.wealth;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

/**
 * 学米的P层
 */
public class TeacherFortunePresenter extends BasePresenterL<TeacherFortuneInterface> {
    public TeacherFortunePresenter(Context context) {
        this.context = context;
        this.isLoading = false;
    }

    public void loadData(LoadType loadType) {
        // A call made while a request is running is dropped, not queued.
        if (isLoading) {
            return;
        }

        // The load type is set before the request is built, and the request reads currPage below.
        setLoadType(loadType);
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getUserId());
        params.put("page", currPage);
        // Asks for three records per page, but only the xuemi total from the reply is used.
        params.put("perPage", 3);
        ApiHttpClient.get(context, ResBox.getInstance().getTeacherFortuneAccounts(), params,
                new HttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        isLoading = true;
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // Reads the total from the key xuemi with a lower-case m, while the
                        // activity's balance request reads xueMi.
                        int total = response.getInt("xuemi");
                        getView().showTotalReward(currPage, total);
                        isLoading = false;

                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                        // Calls the base class's restoreLoading before passing the error message
                        // and current page to the view.
                        restoreLoading();
                        getView().showError(response.getResMsg(), currPage);
                        isLoading = false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the flag again at the end, so a later loadData call is accepted
                        // whether the request succeeded or failed.
                        isLoading = false;
                    }
                });
    }

}
