/*
 * Posts the real-name audit request and reports its start, success and failure to an
 * OnNameAuditListener view. The activity calls submitAuthenticInfo only after the photo upload has
 * returned a file id.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

public class NameAuditPresenter extends BasePresenterL<OnNameAuditListener> {

    public NameAuditPresenter(Context context) {
        // context is a field inherited from BasePresenterL.
        this.context = context;
    }

    /**
     * Sends the name as realName and the uploaded file id as photo, on top of the common
     * parameters.
     */
    public void submitAuthenticInfo(String trueName, String photoId) {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("realName", trueName);
        requestParams.put("photo", photoId);
        ApiHttpClient.post(context, ResBox.getInstance().saveAuthenticInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                getView().onSubmitting();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Any success response counts as submitted, and the body is not read.
                getView().onSubmitSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse httpResp) {
                super.onRequestFail(httpResp);
                // The server's result message is passed on for display.
                getView().onSubmitFail(httpResp.getResMsg());
            }
        });
    }
}
