/*
 * Asks the server for the signed-in teacher's class list, sending the common request params, and
 * hands the result to its page. On success the page gets a parsed list of MyClassInfo, and on
 * failure it gets a failure call. Each call to loadClasses sends a new request.
 */
package com.fennorix.teacher.business.teaching.fragment;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师的班级列表: loads the classes the signed-in teacher belongs to.
 */
public class TeacherClassInfoPresenter extends BasePresenter {
    /**
     * Kept with its own type so that the response callbacks can reach showClassList and
     * showLoadFailure.
     */
    private TeacherClassInfoView view;

    public TeacherClassInfoPresenter(TeacherClassInfoView view) {
        super(view);
        this.view = view;
    }

    /**
     * 加载班级列表
     */
    public void loadClasses() {
        RequestParams params = ResBox.commonRequestParams();
        ApiHttpClient.get(context, ResBox.getInstance().selectClassList(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<MyClassInfo> classList = response.getAsList("classList", MyClassInfo.class);
                // A missing "classList" is replaced by an empty list. This keeps the view's
                // promise that it gets an empty list, not null, when the teacher has no class.
                view.showClassList(classList == null ? new ArrayList<MyClassInfo>() : classList);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showLoadFailure();
            }
        });
    }
}
