/*
 * Loads the data for the class homework report screen and passes the results to an
 * IClassHomeInfoView through callbacks only. Each method posts one request keyed by relId.
 * loadDeadline turns the deadline into a passed or not-passed flag, loadAnswerList yields three
 * counts and three student lists, and loadHomeworkId resolves the homework id for the preview. The
 * methods share no state besides the view, so they can be called in any order and repeated.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

import java.util.List;

/**
 * 作业详情页数据加载的辅助类
 */

public class ClassHomeworkInfoPresenter extends BasePresenter {

    /**
     * Typed as the screen interface so its specific callbacks are reachable; the context used by
     * the requests is inherited.
     */
    private IClassHomeInfoView view;

    public ClassHomeworkInfoPresenter(IClassHomeInfoView view) {
        super(view);
        this.view = view;
    }

    public void loadDeadline(String relId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        params.put("userId",Token.getMainUserId());
        ApiHttpClient.post(context, ResBox.getInstance().searchHomeworkByID(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                String deadline = result.getString("deadlineTime");
                // An empty or future deadline counts as not passed; only a deadline at or before
                // now gives true. Example: a deadline one hour ago leads to showProgress(true).
                if (TextUtils.isEmpty(deadline)) {
                    view.showProgress(false);
                } else if (TimeUitl.toTimeMillis(deadline) > System.currentTimeMillis()){
                    view.showProgress(false);
                } else {
                    view.showProgress(true);
                }
            }

            @Override
            public void onRequestFail(HttpResponse result) {
                // Both failure kinds report not passed, so the analysis panel is still set up;
                // only the message differs.
                if (result.isRequestFail()) {
                    view.showMessage("网络错误，请尝试重新进入");
                    view.showProgress(false);
                } else {
                    view.showMessage("获得截止时间失败，请尝试重新进入");
                    view.showProgress(false);
                }
            }
        });

    }
    public void loadAnswerList(String relId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.post(context, ResBox.getInstance().getHomeworkAnswerList(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse result) {

                // The numeric suffixes do not follow tab order: count3 is the not-checked size,
                // count1 the not-uploaded size and count2 the checked size. showCounts takes them
                // as not corrected, not finished, corrected.
                String resAllCount1 =result.getString("noUploadAnswerListSize");
                String resAllCount3 =result.getString("noCheckedAnswerListSize");
                String resAllCount2 =result.getString("checkedAnswerListSize");
                view.showCounts(Util.toInteger(resAllCount3).intValue(),Util.toInteger(resAllCount1).intValue(),Util.toInteger(resAllCount2).intValue());

                List<StudentAnswerList> notCorrectList = result.getAsList("noCheckedAnswerList",StudentAnswerList.class);
                // An empty not-corrected list triggers showDeadlineState(true), the empty view,
                // before showAnswers runs.
                if (Util.isEmptyList(notCorrectList)){
                    view.showDeadlineState(true);
                }
                List<StudentAnswerList> notFinishList = result.getAsList("noUploadAnswerList",StudentAnswerList .class);
                List<StudentAnswerList> alreadyCorrectList = result.getAsList("checkedAnswerList",StudentAnswerList.class);
                // The order must match the indexes 0, 1 and 2 read by showAnswers.
                view.showAnswers(notCorrectList,notFinishList,alreadyCorrectList);

            }

            @Override
            public void onRequestFail(HttpResponse result) {
                // Any failure brings up the error view through showDeadlineState(false).
                view.showDeadlineState(false);
            }
        });
    }
    public void loadHomeworkId(String relId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeWorkInfoByRelId(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                Log.e("查询单个班级作业",result.getJson());
                HomeworkClassInfoBusiness classInfo = result.getAsClass("homeworkClass", HomeworkClassInfoBusiness.class);
                // A missing homeworkClass ends with a message. Otherwise the nested homework id
                // goes to showHomeworkId, which opens the preview.
                if (classInfo == null) {
                    view.showMessage("查看作业预览出错了！");
                } else {
                    view.showHomeworkId(classInfo.getHomeworkTeacher().getHomeworkId());
                }
            }

            @Override
            public void onRequestFail(HttpResponse result) {
                // The server's message is shown to the user as it comes.
                view.showMessage(result.getResMsg());
            }
        });

    }

}
