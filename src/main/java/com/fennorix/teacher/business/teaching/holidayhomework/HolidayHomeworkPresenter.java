/*
 * Loads holiday homework for a version over HTTP and hands the results to the view. loadHomework
 * sends the version's id as gradeId together with its subject id, and onStart shows loading. A
 * non-empty list is stored in HolidayHomeworkModel and the view is asked to refreshHomeworks,
 * which calls back into one of the three show methods according to its filter. Empty or failed
 * responses clear the model, so a later filter change shows an empty list.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;

import java.util.List;

public class HolidayHomeworkPresenter extends BasePresenter {
    private HolidayHomeworkView homeworkView;
    private final HolidayHomeworkModel model;

    public HolidayHomeworkPresenter(Context context, final HolidayHomeworkView view) {
        super(context, view);
        this.homeworkView = view;
        model = new HolidayHomeworkModel();
    }

    public void loadHomework(VersionSyncData currentVersion) {
        // Starts from the common request parameters and adds the two ids of the version.
        RequestParams params = ResBox.commonRequestParams();
        params.put("gradeId", currentVersion.getId());
        params.put("subjectId", currentVersion.getSubjectId());

        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkHoliday(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<HolidayHomework> homeworks = response.getAsList("list", HolidayHomework.class);
                if (Util.isEmptyList(homeworks)) {
                    homeworkView.showEmptyList();
                    model.clearHomeworks();
                } else {
                    model.setHomeworks(homeworks);
                    homeworkView.refreshHomeworks();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // The server's message is shown as a toast before the error state.
                homeworkView.showToastMessage(response.getResMsg());
                homeworkView.showError();
                model.clearHomeworks();
            }

            @Override
            public void onStart() {
                homeworkView.showLoading();
            }
        });
    }

    /**
     * Each show method reads from the model, so it reflects the last successful load.
     */
    public void showAllHomework() {
        homeworkView.showHomeworks(model.getAllHomework());
    }

    public void showUnarrangedHomework() {
        homeworkView.showHomeworks(model.getUnarrangedHomework());
    }

    public void showArrangedHomework() {
        homeworkView.showHomeworks(model.getArrangedHomework());
    }
}
