/*
 * Loads the reading chapters for one textbook selection and shows them filtered by status.
 * loadReadings sends the request; on success it hands the response to the model, stores the parsed
 * rows and tells the view the data is ready. showByStatus then asks the model for a filtered list
 * and passes it to the view.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.enums.SubjectDataStatusType;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;

import java.util.List;

/**
 * Presenter
 */
public class SubjectReadingPresenter extends BasePresenterL<SubjectReadingView> {
    private SubjectReadingModel model;
    private Context context;

    SubjectReadingPresenter(Context context) {
        this.context = context;
        model = new SubjectReadingModel();
    }

    void loadReadings(VersionSyncData condition, final String reason) {
        // Any reason other than "loadmore" replaces the stored rows. reason must not be null,
        // since equals is called on it.
        final int requestType = reason.equals("loadmore") ? 2 : 1;

        RequestParams params = ResBox.commonRequestParams();
        //处理每个条件的逻辑
        params.put("departmentId", condition.getDepartmentId());
        params.put("subjectId", condition.getSubjectId());
        // The version id is sent from getSecondCode and the volume id from getId of the same
        // condition object.
        params.put("versionId", condition.getSecondCode());
        params.put("volumeId", condition.getId());
        params.put("type", "read");

        ApiHttpClient.get(this.context, ResBox.getInstance().getSynBoutiqueBasicsHomeworks(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse resp) {
                // A missing or empty chapterList, or one whose rows all lack homework, parses to
                // an empty list and shows the empty state.
                List<SubjectReading> rotes = model.parseChapters(resp);
                if (!Util.isEmptyList(rotes)) {
                    if (requestType == 1) {
                        //替换
                        model.replaceReadings(rotes);
                    } else {
                        //联接
                        model.addReadings(rotes);
                    }

                    getView().onApplySubmitted();
                } else {
                    getView().showEmpty();
                }
            }

            @Override
            public void onRequestFail(HttpResponse resp) {
                getView().showMessage(resp.getResMsg());
                // On failure, the refresh indicator is stopped only for requests that are not
                // load-more.
                if (!reason.equals("loadmore")) {
                    getView().stopRefresh();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs before the response arrives, so the stored rows are emptied and the loading
                // state is shown for every request, including load-more.
                model.clear();
                getView().showLoading();
            }
        });
    }

    void showByStatus(SubjectDataStatusType statusType) {
        // Each status maps to the arranged and media filter arguments, where null means either
        // value. A status not listed here leaves the view unchanged.
        switch (statusType) {
            case ALL_STATUS:
                getView().showReadings(model.filterReadings(null, null));
                break;
            case ARRANGE_STATUS:
                getView().showReadings(model.filterReadings(true, null));
                break;
            case UN_ARRANGE_STATUS:
                getView().showReadings(model.filterReadings(false, null));
                break;
            case HAS_MEDIA_STATUS:
                getView().showReadings(model.filterReadings(null, true));
                break;
            case ARRANGE_AND_MEDIA_STATUS:
                getView().showReadings(model.filterReadings(true, true));
                break;
            case UN_ARRANGE_AND_MEDIA_STATUS:
                getView().showReadings(model.filterReadings(false, true));
                break;
        }
    }


}
