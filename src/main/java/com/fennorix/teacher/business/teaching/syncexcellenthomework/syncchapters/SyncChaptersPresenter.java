/*
 * Requests the first-level chapter list for a textbook volume and passes it to the view. It
 * reports loading, empty and error states along the way.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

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

public class SyncChaptersPresenter extends BasePresenter {
    private SyncChaptersView view;


    public SyncChaptersPresenter(Context ctx, SyncChaptersView view) {
        super(ctx, view);
        this.view = view;
    }


    /**
     * The query is identified by department, subject, version code and volume id, without the
     * chapter and type values that the detail request adds.
     */
    public void loadChapters(VersionSyncData data) {

        RequestParams p = ResBox.commonRequestParams();
        p.put("departmentId", data.getDepartmentId());
        p.put("subjectId", data.getSubjectId());
        p.put("versionId", data.getSecondCode());
        p.put("volumeId", data.getId());

        ApiHttpClient.get(context, ResBox.getInstance().getFirstChapters(), p, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                List<SyncChapters> chapters = res.getAsList("chapterList", SyncChapters.class);
                // A missing or empty chapterList in the response is shown as the empty state
                // instead of as an empty list.
                if (Util.isEmptyList(chapters))
                    view.showEmpty();
                else {
                    view.showChapters(chapters);

                }
            }

            @Override
            public void onRequestFail(HttpResponse r) {
                // The server message is shown as a toast before switching to the error state.
                view.showToastMessage(r.getResMsg());
                view.showError();
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });


    }
}
