/*
 * Records on the server that a learning report was shared. The activity calls uploadLearningReport
 * once a share completes, passing the same start time, class and subject that were used to build
 * the report URL. The request combines the common parameters from ResBox with these three values
 * and is posted to the record-share endpoint. A success response is ignored, and failure and start
 * fall through to the base handler.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

public class StatisticsLearningPresenter extends BasePresenterL {

    /**
     * 上传学情报告
     */
    public void uploadLearningReport(String startTime, String classId, String subjectId) {
        // The common parameters come first, and the three report keys are added on top, using the
        // same names as the report URL's query string.
        RequestParams params = ResBox.commonRequestParams();
        params.put("start-time", startTime);
        params.put("class-id", classId);
        params.put("subject-id", subjectId);
        // context is inherited from BasePresenterL; the call returns right away and the result
        // arrives in the handler below.
        ApiHttpClient.post(context, ResBox.getInstance().getRecordLearningReportShare(), params,
                new HttpResponseHandler() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {

                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        super.onRequestFail(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });

    }
}
