/*
 * Fetches the data for the week exam report screen over HTTP and hands the results to a
 * WeekExamReportView. loadAnswerList posts relId to the answer list endpoint. On success it
 * reports three counts first and then three parsed lists; on failure it reports a load error.
 * loadHomeworkInfo gets the homework for relId and reports its homework id for the QR code screen,
 * or shows a toast message instead.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;

import java.util.List;

public class WeekExamReportPresenter extends BasePresenter {
    /**
     * Kept with its specific type so the handlers can call this screen's own methods.
     */
    private WeekExamReportView view;

    public WeekExamReportPresenter(WeekExamReportView view) {
        super(view);
        this.view = view;
    }

    /***
     * 获取答题情况
     *
     * @param relId
     */
    public void loadAnswerList(int relId) {
        // The common parameters plus relId make up the POST body.
        final RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.post(context, ResBox.getInstance().getHomeworkAnswerList(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.print("relId", response.getJson());
                // The three sizes arrive as strings and are turned into ints with Util.toInteger
                // before showCounts.
                String unuploadRate = response.getString("noUploadAnswerListSize");      //未交卷
                String uncorrectRate = response.getString("noCheckedAnswerListSize");       //未批改
                String correctRate = response.getString("checkedAnswerListSize");      //已批改
                // The argument order is uncorrected, unsubmitted, corrected, which matches the
                // showCounts signature.
                view.showCounts(Util.toInteger(uncorrectRate), Util.toInteger(unuploadRate), Util.toInteger(correctRate));
                List<StudentAnswerList> uncorrectList = response.getAsList("noCheckedAnswerList", StudentAnswerList.class);
                List<StudentAnswerList> unuploadList = response.getAsList("noUploadAnswerList", StudentAnswerList.class);
                List<StudentAnswerList> checkedList = response.getAsList("checkedAnswerList", StudentAnswerList.class);
                // The lists are passed in the order uncorrected, unsubmitted, corrected, and
                // showAnswerLists reads them by that index.
                view.showAnswerLists(uncorrectList, unuploadList, checkedList);

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Any failure switches the screen to its error state, which offers retry.
                view.showLoadError();

            }
        });
    }

    /**
     * 查询单个班级作业
     *
     * @param relId
     */
    public void loadHomeworkInfo(int relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeWorkInfoByRelId(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.print("查询单个班级作业", response.getJson());
                // The homework id sits inside homeworkClass.homeworkTeacher. If homeworkClass is
                // missing, a generic error toast is shown instead of the QR code.
                HomeworkClassInfoBusiness info = response.getAsClass("homeworkClass", HomeworkClassInfoBusiness.class);
                if (info == null) {
                    view.showToastMessage("出错了,请重试！");
                } else {
                    view.showQrCode(Long.valueOf(info.getHomeworkTeacher().getHomeworkId()));
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // On failure the server's response message is shown as the toast.
                view.showToastMessage(response.getResMsg());
            }
        });
    }
}
