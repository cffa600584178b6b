/*
 * Sends a POST for a platform homework's details, with the current user's id, and passes the
 * parsed detail to the view.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;

public class HomeworkDetailOfTeachPresenter extends BasePresenter {
    HomeworkDetailOfTeachView view = null;

    public HomeworkDetailOfTeachPresenter(Context context, HomeworkDetailOfTeachView view) {
        super(context, view);
        this.view = view;
    }

    //获取作业详情
    public void requestHomeworkDetail (final String homeworkPlatformId) {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("homeworkPlatformId", homeworkPlatformId);
        // The user id comes from the global Token, not from the caller.
        requestParams.put("userID", Token.getUserId());
        ApiHttpClient.post(context, ResBox.getInstance().getHomeworkPlatformDelailInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                TeaHomeWorkDetail teacherHomeworkDetails = response.getDataAsClass(TeaHomeWorkDetail.class);
                // The parsed detail is passed on as is, with no null check, so the view must
                // accept a response whose data did not parse.
                view.showHomeworkDetail(teacherHomeworkDetails);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Failure only runs the base handling, so the view gets no callback and keeps
                // whatever it showed before.
                super.onRequestFail(response);
            }
        });
    }
}
