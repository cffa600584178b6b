/*
 * Drives the student homework detail screen. loadStudentHomework fetches a student's work for a
 * relation id and feeds the items and answers to the view, while correctHomework posts a
 * correction level for one answer set. Results reach the view only through
 * HomeworkDetailOfStudentView callbacks, and a successful correction ends with onCorrectDone.
 */
package com.fennorix.teacher.business.homework.correcthomework.submithomeworkz;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.BusinessClient;
import com.fennorix.teacher.business.common.http.FastHttpResponseHandler;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Response;
import com.fennorix.teacher.business.common.http.Token;

public class HomeworkDetailOfStudentPresenter extends BasePresenter {



    /**
     * Set once in the constructor and read by the request callbacks.
     */
    HomeworkDetailOfStudentView view= null;
    public HomeworkDetailOfStudentPresenter(Context _ctx, HomeworkDetailOfStudentView _view) {
        super(_ctx, _view);
        view = _view;
    }



    public void correctHomework(String homeworkAnswerID, String userID, String correctLevel) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("homeworkAnswerID", homeworkAnswerID);
        // The userID sent comes from Token.getUserId().
        params.put("userID", Token.getUserId());
        params.put("correctLevel", correctLevel);
        ApiHttpClient.post(context, ResBox.getInstance().checkPaperHomeWorkAnsewer(), params,
                new HttpResponseHandler() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        view.showToastMessage("批改作业成功");
                        view.onCorrectDone();
                    }

                    // Failure only shows a toast; it calls neither super.onRequestFail nor
                    // onCorrectDone.
                    @Override
                    public void onRequestFail(HttpResponse response) {
                        view.showToastMessage("批改作业失败");
                    }
                });
    }

    public void loadStudentHomework(String userId,String relId){
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", userId);
        params.put("relId", relId);
        // Uses BusinessClient with a FastHttpResponseHandler bound to the view, unlike the
        // ApiHttpClient call above.
        BusinessClient.post(ResBox.getInstance().loadStudentHomeworkInfoZ(), params,
                new FastHttpResponseHandler(view) {
                    @Override
                    public void onResponse(Response response) {
                        // Failure only shows a toast; this handler neither finishes the view nor
                        // shows the name, subject or audio.
                        if (!response.isSucceed()) {
                            view.showToastMessage("找不到这个作业."+response.getResMsg());
                        } else {
                            String getType = response.getString("getType");
                            //------------取到学生个人作业答案
                            if ("0".equals(getType)){
                                for (Object homeworkItem : response.getArgs("homeworkList")){
                                    view.showHomeworkItem(String.valueOf(homeworkItem));
                                }
                            }else if ("1".equals(getType)){
                                view.showToastMessage("手机暂时不支持组织的作业");
                                // Returning here skips showAnswerList, so for getType "1" the view
                                // gets only the toast.
                                return;
                            }

                            //------------是否提交
                            String correctLevel = response.getString("correctLevel");
                            String isSubmit = response.getString("isSubmit");

                            // Any isSubmit other than "0", null included, counts as submitted;
                            // both branches pass the server's correctLevel.
                            if (!"0".equals(isSubmit)){
                                Object[] answerList = response.getArgs("answerList");
                                view.showAnswerList(true, answerList, correctLevel);
                            }else {
                                view.showAnswerList(false, null, correctLevel);
                            }
                        }
                    }
                });
    }


}
