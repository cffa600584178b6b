/*
 * Looks up a class by invite code and joins the main user to it, reporting each outcome through a
 * JoinClassView. searchByInviteCode and joinClass each send one asynchronous request and respond
 * from its callbacks. A successful join then writes a local ClassInfo row for the main user
 * through saveClassInfo. That row has the class and user ids that the detail presenter's exit flow
 * deletes by.
 */
package com.fennorix.teacher.business.classes.joinclass;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

public class JoinClassPresenter extends BasePresenter {

    private JoinClassView view;

    public JoinClassPresenter(Context context, JoinClassView view) {
        super(context, view);
        this.view = view;
    }

    public void searchByInviteCode(String inviteCode) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("inviteCode", inviteCode);
        params.put("userId", Token.getMainUserId());
        // A response with no data is shown as empty rather than as an error; only non-null data is
        // parsed into JoinClass.
        ApiHttpClient.get(context, ResBox.getInstance().getJoinClass(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {

                if (response.getData() == null) view.showEmpty();
                else {

                    JoinClass joinClass = response.getDataAsClass(JoinClass.class);
                    view.showClassInfo(joinClass);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {

                // Only failures flagged by isRequestFail count as errors; any other failure is
                // shown the same as finding no class.
                if (response.isRequestFail()) view.showError();
                else view.showEmpty();
            }
        });
    }

    /**
     * className and gradeId are not sent to the server; they are only used for the local record
     * after success.
     */
    public void joinClass(final String classId, final String className, final int gradeId) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("classId", classId);
        ApiHttpClient.post(context, ResBox.getInstance().updateUserClass(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {

                view.showProgress();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {

                // The local row is saved before onJoinSuccess, so it already exists when the view
                // reacts.
                saveClassInfo(classId, className, gradeId);
                view.onJoinSuccess();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showToastMessage(response.getResMsg());
            }
        });
    }

    /**
     * A gradeId of -1 and an empty className leave those fields unset; for example,
     * joinClass("c1", "", -1) stores only the user and class ids.
     */
    public void saveClassInfo(String classId, String className, int gradeId) {

        ClassInfo classInfo = new ClassInfo();
        classInfo.setUserId(Token.getMainUserId());
        classInfo.setClassID(classId);
        if (!Util.isEmptyString(className)) classInfo.setName(className);
        if (gradeId != -1) classInfo.setGradeID(String.valueOf(gradeId));
        classInfo.save();
    }
}
