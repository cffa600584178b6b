/*
 * Fetches one chapter's homework tree and hands it to the model as the list source. The view then
 * shows all, arranged or unarranged entries from the model. The show methods are meant to run
 * after onApplySubmitted, once the model holds the loaded chapters.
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

import java.util.ArrayList;
import java.util.List;

public class SyncChaptersDetailListPresenter extends BasePresenter {
    private SyncChaptersDetailListView view;
    /**
     * One model per presenter, so the cached lists live as long as the presenter.
     */
    private final SyncChaptersDetailListModel model;

    public SyncChaptersDetailListPresenter(Context ctx, SyncChaptersDetailListView view) {
        super(ctx, view);
        this.view = view;
        this.model = new SyncChaptersDetailListModel();
    }


    /**
     * Loading, error and empty states are reported through the view. On success the model is
     * filled before the view is told to show items.
     */
    public void loadHomeworks(VersionSyncData data, int state) {

        String url;
        // A state of 1 selects one homework endpoint. Any other value selects the other endpoint.
        if (state == 1) {
            url = ResBox.getInstance().getSynBoutiqueBasicsHomeworksD();
        } else {
            url = ResBox.getInstance().getSynBoutiqueBasicsHomeworks();
        }
        RequestParams p = ResBox.commonRequestParams();
        p.put("departmentId", data.getDepartmentId());
        p.put("subjectId", data.getSubjectId());
        p.put("versionId", data.getSecondCode());
        p.put("volumeId", data.getId());
        p.put("chapterId", data.getChapterId());
        p.put("type", "sync");
        ApiHttpClient.get(context, url, p, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                // Only the first chapter of the response is used. Its children become the
                // first-level rows in the model.
                List<SyncChaptersDetail> chapters = res.getAsList("chapterList", SyncChaptersDetail.class);
                if (Util.isEmptyList(chapters)) {
                    view.showEmpty();
                    return;
                }
                SyncChaptersDetail firstChapter = chapters.get(0);
                List<SyncChaptersDetail> seconChapters = firstChapter.getChildren();
                List<SyncChaptersDetail.HomeWorkListInfo> homeworkList = firstChapter.getHomeworkList();
                // If the first chapter has homework of its own, a copy with the same id, parent
                // id, name and homework is appended after its children. For example, two children
                // plus three homeworks give the model three chapters, with the last holding the
                // three homeworks.
                if (!Util.isEmptyList(homeworkList)) {
                    if (Util.isEmptyList(seconChapters)) {
                        seconChapters = new ArrayList<>();
                    }
                    SyncChaptersDetail seconChapter = new SyncChaptersDetail();
                    seconChapter.setId(firstChapter.getId());
                    seconChapter.setpId(firstChapter.getpId());
                    seconChapter.setName(firstChapter.getName());
                    seconChapter.setHomeworkList(homeworkList);
                    seconChapters.add(seconChapter);
                }
                if (!Util.isEmptyList(seconChapters)) {
                    model.setChapters(seconChapters);
                    // The view is notified only after setChapters, so its following show call
                    // reads the fresh entries.
                    view.onApplySubmitted();
                } else {
                    view.showEmpty();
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


    /**
     * All three show methods pass the model's lists to the view directly, and the filtered ones
     * are built on first use.
     */
    public void showAllChapters() {
        view.showItems(model.getAllItems());
    }

    public void showUnarrangedChapters() {
        view.showItems(model.getUnarrangedItems());
    }

    public void showArrangedChapters() {
        view.showItems(model.getArrangedItems());
    }
}
