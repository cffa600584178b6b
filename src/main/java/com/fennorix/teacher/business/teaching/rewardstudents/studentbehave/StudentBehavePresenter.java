/*
 * Runs the screen's two class requests and turns each response into calls on the attached view.
 * loadClassRank fetches the ranking and drives the loading, success, empty and error states.
 * resetRewards posts a reset and then asks the view to reload, so every reset is followed by a
 * fresh ranking request.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

import org.wordpress.android.util.ToastUtils;

public class StudentBehavePresenter extends BasePresenterL<StudentBehaveView> {

    private Context context;
    private StudentBehaveModel model;

    public StudentBehavePresenter(Context context) {
        this.context = context;
        model = new StudentBehaveModel();
    }


    void loadClassRank(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("classId", Util.toLong(classId));
        ApiHttpClient.get(context, ResBox.getInstance().getClassRank(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                // The ranking arrives as the awardList array and is parsed into entities; an empty
                // result clears the model and shows the empty state instead of an empty list.
                List<StudentBehaveEntity> students = result.getAsList("awardList", StudentBehaveEntity.class);
                if (Util.isEmptyList(students)) {
                    model.clear();
                    getView().showEmpty();
                } else {
                    getView().showStudents(students);
                }
            }

            @Override
            public void onRequestFail(HttpResponse result) {
                super.onRequestFail(result);
                getView().showError();
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart fires as the request begins, so the state view shows loading before any
                // result arrives.
                getView().showLoading();
            }
        });
    }

    void resetRewards(String classId) {
        RequestParams params = ResBox.commonRequestParams();
        // Unlike loadClassRank, which converts the id with Util.toLong, this sends the class id as
        // the string it was given.
        params.put("classId", classId);
        ApiHttpClient.post(context, ResBox.getInstance().getTeacherReset(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse result) {
                ToastUtils.showToast(context, "重置成功! ");
                getView().reloadData();
            }

            @Override
            public void onRequestFail(HttpResponse result) {
                super.onRequestFail(result);
                ToastUtils.showToast(context, "重置失败! ");
                // Reloading on failure too keeps the screen in line with whatever the server holds
                // after the attempt.
                getView().reloadData();
            }
        });
    }
}
