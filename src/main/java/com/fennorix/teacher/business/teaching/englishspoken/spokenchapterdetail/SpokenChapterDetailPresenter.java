/*
 * Loads the chapter's homework from the spoken endpoint, stores it in the model, and then lets the
 * view choose which filtered list to request. The request callbacks drive the view states: onStart
 * shows loading, an empty response shows the empty state, a failure shows the server message and
 * the error state, and a non-empty list is stored before refreshList is called. The three show
 * methods only read the model, so before any successful load they produce an empty list.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail;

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

public class SpokenChapterDetailPresenter extends BasePresenter {

    private final SpokenChapterDetailModel model;
    private SpokenChapterDetailView view;

    public SpokenChapterDetailPresenter(Context context, SpokenChapterDetailView view) {
        super(context, view);
        this.view = view;
        model = new SpokenChapterDetailModel();
    }

    public void loadHomework(VersionSyncData versionSyncData) {
        // Common parameters come first, then the chapter filters. versionId is sent from
        // secondCode, and volumeId from the selection's own id.
        RequestParams params = ResBox.commonRequestParams();
        params.put("departmentId", versionSyncData.getDepartmentId());
        params.put("subjectId", versionSyncData.getSubjectId());
        params.put("versionId", versionSyncData.getSecondCode());
        params.put("volumeId", versionSyncData.getId());
        params.put("chapterId", versionSyncData.getChapterId());
        ApiHttpClient.get(context, ResBox.getInstance().getSpoken(),params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                List<SpokenChapterDetailBusiness> list = httpResponse.getAsList("homeworkList", SpokenChapterDetailBusiness.class);
                // An empty response skips setHomeworkList, so the model keeps the previous load.
                if (Util.isEmptyList(list)) {
                    view.showNoMoreHomework();
                } else {
                    model.setHomeworkList(list);
                    // The view calls back into one of the show methods below, based on its current
                    // filter.
                    view.refreshList();
                }
            }
            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                view.showToastMessage(httpResponse.getResMsg());
                view.showLoadError();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }

    public void showAllHomework(){
        view.showHomework(model.getHomeworkList());
    }

    public void showUnarrangedHomework(){
        view.showHomework(model.getUnarrangedList());
    }

    public void showArrangedHomework(){
        view.showHomework(model.getArrangedList());
    }

}
