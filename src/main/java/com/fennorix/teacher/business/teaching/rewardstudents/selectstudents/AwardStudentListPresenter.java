/*
 * Fetches the members of one class with a given identity and hands them to the attached view as
 * StudentAward items, or hands over the server's error message. The classId is passed back as the
 * callback's second argument, so the receiver can tell which class answered.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

/**
 * 获取班级学生列表
 */
public class AwardStudentListPresenter extends BasePresenterL<AwardStudentCallBack> {
    String membersUrl = "http://203.0.113.30:23115/api/v2/example-class/identity/members";


    public AwardStudentListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Adds class-id and identity to the common request parameters; on success the "members" array
     * of the response is parsed into the list.
     */
    public void loadStudents(final String classId, final String identity) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("class-id", classId);
        params.put("identity", identity);
        ApiHttpClient.get(context,ResBox.getInstance().getAwardStudebtList(),params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("数据班级", response.getJson());
                List<StudentAward> data = response.getAsList("members", StudentAward.class);
                getView().onStudentsLoaded(data, classId);
            }

            @Override
            public void onRequestFail(HttpResponse errorResponse) {
                getView().onError(errorResponse.getResMsg(), classId);
            }
        });
    }
}
