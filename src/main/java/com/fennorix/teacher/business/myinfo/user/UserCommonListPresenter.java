/*
 * Turns the choice screen's actions into HTTP calls and reports the results back through
 * UserCommonListView. Each update method adds one profile field, under its own parameter name, to
 * the common request parameters and posts it to the same modify-user-info endpoint. On success it
 * shows a toast and calls returnResult; on failure it shows a network toast followed by
 * showUpdateFailure. The two load methods GET a list, split each item into a display name and an
 * id in the same order, and pass both lists to showChoices, or call showEmpty when the list is
 * missing or empty.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.teacher.business.common.bean.BookVersion;
import com.fennorix.teacher.business.common.entity.Subject;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.ArrayList;
import java.util.List;

public class UserCommonListPresenter extends BasePresenter {
    /**
     * Same object that BasePresenter receives, kept with its specific interface type so the
     * callbacks can reach showChoices, returnResult and the rest.
     */
    private UserCommonListView view;

    public UserCommonListPresenter(UserCommonListView userCommonListView) {
        super(userCommonListView);
        this.view = userCommonListView;
    }

    public void updateSex(String sex) {
        // Builds a fresh parameter set on each call and adds only the sex field, so one request
        // changes one field.
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("sex", sex);
        // context comes from BasePresenter; the handler callbacks below are what drive the view.
        ApiHttpClient.post(context, ResBox.getInstance().modifyUserInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.showToastMessage("修改成功");
                // Called only on success, so the caller gets the choice only after the server has
                // accepted it.
                view.returnResult();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                // Runs the base handler's failure handling before the screen-specific messages.
                super.onRequestFail(httpResponse);
                view.showToastMessage("网络故障，修改失败");
                // The view shows its own failure toast as well, so a failed update produces two
                // messages.
                view.showUpdateFailure();
            }
        });
    }

    public void updateDepartment(String department) {
        RequestParams requestParams = ResBox.commonRequestParams();
        // Same flow as updateSex, sending the school stage id under the department key.
        requestParams.put("department", department);
        ApiHttpClient.post(context, ResBox.getInstance().modifyUserInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.showToastMessage("修改成功");
                view.returnResult();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                super.onRequestFail(httpResponse);
                view.showToastMessage("网络故障，修改失败");
                view.showUpdateFailure();
            }
        });
    }

    public void updateSubject(String subject) {
        RequestParams requestParams = ResBox.commonRequestParams();
        // Sent under the subjectId key, although the method parameter is named subject.
        requestParams.put("subjectId", subject);
        ApiHttpClient.post(context, ResBox.getInstance().modifyUserInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.showToastMessage("修改成功");
                view.returnResult();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                super.onRequestFail(httpResponse);
                view.showToastMessage("网络故障，修改失败");
                view.showUpdateFailure();
            }
        });
    }

    public void updateTextbookVersion(String textbookVersion) {
        RequestParams requestParams = ResBox.commonRequestParams();
        // Same flow, sending the chosen version id under the textbookVersion key.
        requestParams.put("textbookVersion", textbookVersion);
        ApiHttpClient.post(context, ResBox.getInstance().modifyUserInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.showToastMessage("修改成功");
                view.returnResult();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                super.onRequestFail(httpResponse);
                view.showToastMessage("网络故障，修改失败");
                view.showUpdateFailure();
            }
        });
    }

    public void loadSubjects(String departmentId) {
        RequestParams req = ResBox.commonRequestParams();
        req.put("departmentId", departmentId);
        // Sends departmentId as the only extra parameter; the items are read from the list key of
        // the response.
        ApiHttpClient.get(context, ResBox.getInstance().getBaseSubject(), req, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                List<Subject> subjects = res.getAsList("list", Subject.class);
                // A missing or empty list leaves the rows as they are and only shows the no-data
                // message.
                if (subjects == null || subjects.isEmpty()) {
                    view.showEmpty();
                    return;
                }

                List<String> names = new ArrayList<String>();
                List<String> ids = new ArrayList<String>();
                // Names and ids are appended together, so index i in both lists refers to the same
                // subject, which the activity relies on when it indexes by row.
                for (Subject subject : subjects) {
                    names.add(subject.getSubjectName());
                    ids.add(subject.getSubjectId());
                }
                view.showChoices(names, ids);
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                super.onRequestFail(res);
                // Unlike loadBookVersions, only the view's own failure toast is shown here.
                view.showLoadFailure();
            }
        });
    }

    public void loadBookVersions(String departmentId, String subjectId) {
        RequestParams req = ResBox.commonRequestParams();
        // The activity calls this only when both ids are non-empty.
        req.put("subjectId", subjectId);
        req.put("departmentId", departmentId);
        ApiHttpClient.get(context, ResBox.getInstance().getBookVersion(), req, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                List<BookVersion> bookVersions = res.getAsList("list", BookVersion.class);
                if (bookVersions == null || bookVersions.isEmpty()) {
                    view.showEmpty();
                    return;
                }

                List<String> names = new ArrayList<String>();
                List<String> ids = new ArrayList<String>();
                for (BookVersion bookVersion : bookVersions) {
                    names.add(bookVersion.getBookVersionName());
                    ids.add(bookVersion.getBookVersionId());
                }
                view.showChoices(names, ids);
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                super.onRequestFail(res);
                // Adds a toast before showLoadFailure's own, so a failure here shows two messages.
                view.showToastMessage("获取列表失败");
                view.showLoadFailure();
            }
        });
    }

}
