/*
 * Fetches one homework's detail and hands it to a DataWebView. loadHomeworkDetail posts the
 * homework platform id together with the current user id; a success parses the response data into
 * a TeaHomeWorkDetail for showHomeWorkDetail, while any failure calls showNextOnly instead of
 * reporting an error.
 */
package com.fennorix.teacher.business.resource.presenter;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;
import com.fennorix.teacher.business.resource.callback.DataWebView;

public class DataWebPresenter {
    private DataWebView view;

    public DataWebPresenter(DataWebView view) {
        this.view = view;
    }

    public void loadHomeworkDetail(String id) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkPlatformId", id);
        params.put("userID", Token.getUserId());
        // This post call takes no Context, unlike the GET calls in the other presenters.
        ApiHttpClient.post(ResBox.getInstance().getHomeworkPlatformDelailInfo(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                TeaHomeWorkDetail workDetail = response.getDataAsClass(TeaHomeWorkDetail.class);
                view.showHomeWorkDetail(workDetail);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showNextOnly();
            }
        });
    }
}
