/*
 * Fetches a homework's info and its paged assignment records for the record screen and reports
 * results through ArrangedHomeworkRecordView. loadRecords keeps one page counter across calls.
 * "loadmore" moves the counter forward and any other type resets it to 1. A failed or empty later
 * page moves it back, so the next load-more asks for the same page again. Each record is completed
 * on arrival with a status from HomeworkRecordModel and two count labels.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.record.HomeworkRecordModel;

import java.util.List;

public class ArrangedHomeworkRecordPresenter extends BasePresenter {
    private Context context;
    private HomeworkRecordModel model;
    private ArrangedHomeworkRecordView view;

    /**
     * Page of the last records request, counted from 1; the success handler reads it to choose
     * between replacing and appending.
     */
    private int currentPage = 1;
    public ArrangedHomeworkRecordPresenter(Context context, ArrangedHomeworkRecordView view) {
        super(context, view);
        this.context = context;
        this.view =view;
        model = new HomeworkRecordModel();
    }

    public void loadHomeworkInfo(Long homeworkId){
        RequestParams params= ResBox.commonRequestParams();
        params.put("homeworkId",homeworkId);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkInfo(), params,new HttpResponseHandler(){
            @Override
            public void onRequestSuccess(HttpResponse response) {
                HomeworkTeaBusiness business=response.getAsClass("homeworkTea",HomeworkTeaBusiness.class);
                // An empty homeworkTea entry in the response is shown as the no-records state
                // instead of a header.
                if(business==null){
                    view.showNoRecords();
                }else {
                    view.showHomework(business);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showError(response.getResMsg());
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showEmpty();
            }
        });
    }

    /**
     * The screen passes "refresh" or "loadmore"; type is compared with equals, so it must not be
     * null.
     */
    public void loadRecords(Long homeworkId,final String type){
        if(type.equals("loadmore")){
            currentPage++;
        }else {
            currentPage=1;
        }
        RequestParams param=ResBox.commonRequestParams();
        param.put("homeworkId",homeworkId);
        param.put("currPage",currentPage);
        param.put("pageSize",10);
        ApiHttpClient.get(context, ResBox.getInstance().getAssignHomeworkRecord(), param, new HttpResponseHandler() {
            @Override
            public void onStart() {
                // Only a refresh switches the screen to loading, so a load-more keeps the visible
                // list.
                if (type.equals("refresh"))
                view.showEmpty();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<ArrangedRecordBusiness> lists = response.getAsList("list", ArrangedRecordBusiness.class);
                if(!Util.isEmptyList(lists)){
                    for(ArrangedRecordBusiness rd:lists){
                        // The deadline string is parsed with the given pattern into a long before
                        // the model combines it with the check and upload counts and the homework
                        // type.
                        long deadLineT=Util.formatDateWithPattern(rd.getDeadlineTime(),"yyyy-MM-dd HH:mm:ss");
                        rd.setHomeworkStatus(model.computeHomeworkStatus(deadLineT,rd.getCheckNum(), rd.getUploadNum(),rd.getHomeworkType()));
                        // The labels show uploads over class members and checks over uploads, e.g.
                        // 7 of 30 submitted and 5 of those 7 checked.
                        rd.setHomeworkSubmitPeople("已提交:"+Util.toStringValue(rd.getUploadNum())+"/"+Util.toStringValue(rd.getMemberTotal()));
                        rd.setHomeworkCorrectPeople("已批改:"+Util.toStringValue(rd.getCheckNum())+"/"+Util.toStringValue(rd.getUploadNum()));
                    }
                    if(currentPage!=1){
                        view.appendRecords(lists);
                    }else {
                        view.showRecords(lists);
                    }
                }else {
                    // An empty page 1 means there are no records at all. An empty later page, e.g.
                    // page 3 after two full pages, reports no more data and steps the counter back
                    // to 2.
                    if(currentPage==1){
                        view.showNoRecords();
                    }else {
                        view.loadMoreNoData();
                        currentPage--;
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
                // A failed load-more undoes its increment; a failed refresh keeps page 1 and shows
                // the error layout.
                if(type.equals("loadmore")) {
                    view.loadMoreFailed();
                    currentPage--;
                }else {
                    view.showLoadFailed();
                }
            }
        });
    }
}
