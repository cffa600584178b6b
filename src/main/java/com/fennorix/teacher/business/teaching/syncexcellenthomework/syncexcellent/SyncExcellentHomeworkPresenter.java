/*
 * Loads one page of homework for a type over HTTP, records the page reached per type in the
 * inherited pageNumbers map, and feeds the results into a SyncExcellentHomeworkModel. The
 * callbacks tell the view about loading, empty, no-more and error outcomes. The list itself
 * reaches the view only when showArrangedHomeworks or showUnarrangedHomeworks asks the model for a
 * filtered copy.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;

import java.util.List;

//同步精品作业的Presenter
public class SyncExcellentHomeworkPresenter extends BaseMultitypePresenter {

    private final SyncExcellentHomeworkModel model;

    private SyncExcellentHomeworkView homeworkView;

    public SyncExcellentHomeworkPresenter(Context context, SyncExcellentHomeworkView view, int[] firstPageTypes) {
        super(context, view, firstPageTypes);
        this.homeworkView = view;
        model = new SyncExcellentHomeworkModel();
    }

    /**
     * A loadType of "loadmore" requests the next page, and any other value starts over at page 1.
     * Only "refresh" triggers showLoading.
     */
    public void loadHomeworks(final Integer homeworkType, VersionSyncData data, final String loadType) {
        // Unboxes the stored page, so homeworkType must have been seeded through firstPageTypes or
        // stored by an earlier load, or this throws a NullPointerException.
        int currentPage = pageNumbers.get(homeworkType);
        //加载更多
        if (loadType.equals("loadmore")) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        // Copied into a final local so that the anonymous handler can read the page this request
        // asked for.
        final int currentPageNumbers = currentPage;
        RequestParams params = ResBox.commonRequestParams();
        params.put("departmentId", data.getDepartmentId());
        params.put("subjectId", data.getSubjectId());
        params.put("versionId", data.getSecondCode());
        params.put("volumeId", data.getId());
        //全部
        if (homeworkType != 0) {
            // A type of 0 sends no homeworkType parameter at all.
            params.put("homeworkType", homeworkType);
        }
        params.put("currPage", currentPage);
        params.put("pageSize", 10);
        ApiHttpClient.get(context, ResBox.getInstance().getSynBoutiqueHomeworks(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse httpResponse) {
                List<SyncExcellentHomework> homeworks = httpResponse.getAsList("homeworkList", SyncExcellentHomework.class);
                if (Util.isEmptyList(homeworks)) {
                    //没有数据
                    if (currentPageNumbers == 1) {
                        // An empty first page wipes the type's bucket and resets its counter; an
                        // empty later page leaves both as they were.
                        homeworkView.showEmptyList();
                        model.clearHomeworks(homeworkType);
                        pageNumbers.put(homeworkType, 1);
                    } else {
                        homeworkView.showNoMoreData();
                    }
                } else {
                    // The counter moves only after a page arrives with data. Example: with page 2
                    // stored, a loadmore asks for page 3; if page 3 is empty or fails, the counter
                    // stays at 2 and the next loadmore asks for 3 again.
                    pageNumbers.put(homeworkType, currentPageNumbers);
                    if (currentPageNumbers == 1) {
                        model.setHomeworks(homeworks, homeworkType);
                    } else {
                        model.addHomeworks(homeworks, homeworkType);
                    }
                    homeworkView.showNetworkError2();
                }
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                // A failed load-more keeps the items and page already held; any other failed load
                // clears the bucket and resets the counter to page 1.
                homeworkView.showToastMessage(httpResponse.getResMsg());
                if (loadType.equals("loadmore")) {
                    homeworkView.finishLoadMore();
                } else {
                    homeworkView.showError();
                    model.clearHomeworks(homeworkType);
                    pageNumbers.put(homeworkType, 1);
                }
            }

            @Override
            public void onStart() {
                if (loadType.equals("refresh")) {
                    homeworkView.showLoading();
                }
            }
        });
    }

    //显示未安排时间的作业列表
    public void showUnarrangedHomeworks(int type) {
        // Both show methods recompute the position states on the model's items before handing the
        // filtered list to the view.
        homeworkView.showHomeworks(model.getUnarrangedHomeworks(type));
    }

    //显示已安排时间的作业列表
    public void showArrangedHomeworks(int type) {
        homeworkView.showHomeworks(model.getArrangedHomeworks(type));
    }
}
