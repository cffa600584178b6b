/*
 * Loads and prepares a weekly exam's results for a WeekExamResultView. loadAnswerList posts the
 * relId, tags each returned answer with a state string, splits off the first three checked
 * answers, and passes both lists to the view. After that it calls loadHomeworkClassInfo with the
 * same relId to fetch the class's homework info. announceResult posts the main user id and relId
 * to publish the results.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * 周考成绩业务逻辑处理
 */
public class WeekExamResultPresenter extends BasePresenter
{
    /**
     * Kept as the concrete view type so the presenter can call the screen-specific methods; the
     * same object is also passed to the base presenter.
     */
    private WeekExamResultView view ;
    public WeekExamResultPresenter(WeekExamResultView view)
    {
        super(view);
        this.view = view;
    }

    /**
     * 加载学生答案列表
     */
    public void loadAnswerList(int relId)
    {
        // Starts from the shared request parameters so that only relId needs to be added here.
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        // The callbacks run in order: onStart shows the loading state, then either success fills
        // the list or failure shows the load error.
        ApiHttpClient.post(context, ResBox.getInstance().getHomeworkAnswerList(), params, new HttpResponseHandler()
        {
            @Override
            public void onRequestSuccess(HttpResponse hr)
            {
                Log.print("relId", hr.getJson());
                // The response carries three separate arrays (unchecked, not uploaded and checked)
                // that are merged below.
                List<StudentAnswerList> answerListNoCorrectArea = hr.getAsList("noCheckedAnswerList", StudentAnswerList.class);
                List<StudentAnswerList> answerListNoUpload = hr.getAsList("noUploadAnswerList", StudentAnswerList.class);
//                students top 3
                List<StudentAnswerList> answerListCorrect = hr.getAsList("checkedAnswerList", StudentAnswerList.class);

                // Takes the first three checked answers in the order the server returned them; if
                // fewer than three come back, all of them go into top3.
                List<StudentAnswerList> top3 = new ArrayList<StudentAnswerList>();
                for (int i = 0; i < answerListCorrect.size() ; i++) {
                    StudentAnswerList studentAnswerList = answerListCorrect.get(i);
                    // Each checked answer is marked "correct", including the three moved to top3.
                    studentAnswerList.setState("correct");
                    if(i == 0 || i == 1 || i == 2)
                    {
                        top3.add(studentAnswerList);
                    }
                }

//              删除头3名，留下后面的
                answerListCorrect.removeAll(top3);

                for (StudentAnswerList studentAnswerList : answerListNoCorrectArea) {
                    studentAnswerList.setState("nocorrect");
                }
                for (StudentAnswerList studentAnswerList : answerListNoUpload) {
                    studentAnswerList.setState("noupload");
                }
                // The displayed order is the remaining checked answers, then the unchecked ones,
                // then the not uploaded ones, with each group kept in server order.
                List<StudentAnswerList> studentAnswerLists = new ArrayList<StudentAnswerList>();
                studentAnswerLists.addAll(answerListCorrect);
                studentAnswerLists.addAll(answerListNoCorrectArea);
                studentAnswerLists.addAll(answerListNoUpload);
                view.showAnswerList(studentAnswerLists, top3);
                // Class info is requested only after a successful answer-list load, so a failed
                // list load also skips this request.
                loadHomeworkClassInfo(relId);
            }

            @Override
            public void onRequestFail(HttpResponse response)
            {
                view.showLoadError();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }
        });

    }

    /**
     * 按照班级加载作业信息
     */
    public void loadHomeworkClassInfo(int relId)
    {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        // This request is a GET, unlike the POST requests used for the answer list and for
        // announcing results.
        ApiHttpClient.get(context, ResBox.getInstance().getHomeWorkInfoByRelId(), params, new HttpResponseHandler()
        {
            @Override
            public void onRequestSuccess(HttpResponse hr)
            {
                Log.print("查询单个班级作业", hr.getJson());
                HomeworkClassInfoBusiness hcib = hr.getAsClass("homeworkClass", HomeworkClassInfoBusiness.class);
                // A successful response without a "homeworkClass" object counts as a load error
                // rather than being passed on to the view.
                if (hcib == null)
                {
                    view.showLoadError();
                }
                else
                {
                    view.showClassInfo(hcib);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response)
            {
                // Shows the server's message first and then switches the view to the error state.
                view.showMessage(response.getResMsg());
                view.showLoadError();
            }
        });
    }

    /**
     * 成绩发布
     */
    public void announceResult(int relId)
    {
        RequestParams params = ResBox.commonRequestParams();
        // Along with relId, the request sends the id returned by Token.getMainUserId().
        params.put("userId", Token.getMainUserId());
        params.put("relId", relId);
        ApiHttpClient.post(context, ResBox.getInstance().announcingHomeworkResult(), params, new HttpResponseHandler()
        {
            @Override
            public void onRequestSuccess(HttpResponse hr)
            {

            }
        });
    }
}
