/*
 * Fetches the homework-to-class record for a relId with a GET request. It hands the parsed
 * "homeworkClass" object to the view, or shows the server's message as a toast on failure.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.testpapershare;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;

public class TestPaperSharePresenter extends BasePresenterL<TestPaperShareView> {
    /**
     *  加载作业 班级关系信息
     *
     * @param relId 班级关系id
     */
    public void loadHomeworkClassInfo(String relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeWorkInfoByRelId(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                HomeworkClassInfoBusiness homeworkClass = response.getAsClass("homeworkClass", HomeworkClassInfoBusiness.class);
                // The parsed object is passed on as it is. showHomeworkInfo ignores an empty
                // result.
                getView().showHomeworkInfo(homeworkClass);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                getView().showToastMessage(response.getResMsg());
            }
        });
    }
}
