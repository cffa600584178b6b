/*
 * Sends the create or update request for an offline homework and reports the outcome to the
 * attached CreaterHomeworkCallBack view. Both methods build the common request parameters, add the
 * homework fields and post to the same addHomeworkTea address; updateHomework differs only by also
 * sending homeworkId. Each response handler calls onSubmitStart when the request starts, then
 * either onSubmitSuccess with the id of the returned homeworkTea object or onSubmitFail. The view
 * must be attached with attachView before either method is called, since every callback goes
 * through getView().
 */
package com.fennorix.teacher.business.teaching.createofflinehomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.HomeworkTeaEntity;

public class CreateOfflineHomeWorkpresenter extends BasePresenterL<CreaterHomeworkCallBack> {
    public CreateOfflineHomeWorkpresenter(Context context) {
        // The context is kept for ApiHttpClient.post; the view is attached separately through
        // attachView.
        this.context = context;
    }
    /**
     * Same request as addHomework, with homeworkId added, posted to the same address.
     */
    public void updateHomework(long homeworkId,String imgUrls,String title,String content,String subjectId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkId", homeworkId);
        params.put("imgUrls", imgUrls);
        params.put("title", title);
        params.put("content", content);
        params.put("subjectId", subjectId);
        ApiHttpClient.post(context,ResBox.getInstance().addHomeworkTea(),
                params,new HttpResponseHandler(){
                    @Override
                    public void onStart() {
                        getView().onSubmitStart();
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        // The response's homeworkTea object is parsed into HomeworkTeaEntity, and
                        // only its id is handed to the view.
                        HomeworkTeaEntity homeWorkTea = httpResponse.getAsClass("homeworkTea",HomeworkTeaEntity.class);
                        long id = homeWorkTea.getId();
                        getView().onSubmitSuccess(id);
                    }

                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        getView().onSubmitFail();
                    }
                });
    }
    public void addHomework(String imgUrls,String title,String content,String subjectId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("imgUrls", imgUrls);
        params.put("title", title);
        params.put("content", content);
        params.put("subjectId", subjectId);
        ApiHttpClient.post(context,ResBox.getInstance().addHomeworkTea(),
                params,new HttpResponseHandler(){
                    @Override
                    public void onStart() {
                        getView().onSubmitStart();
                    }

                    @Override
                    public void onRequestSuccess(HttpResponse httpResponse) {
                        HomeworkTeaEntity homeWorkTea = httpResponse.getAsClass("homeworkTea",HomeworkTeaEntity.class);

                        long id = homeWorkTea.getId();
                        getView().onSubmitSuccess(id);
                    }

                    @Override
                    public void onRequestFail(HttpResponse httpResponse) {
                        getView().onSubmitFail();
                    }
                });
    }
}
