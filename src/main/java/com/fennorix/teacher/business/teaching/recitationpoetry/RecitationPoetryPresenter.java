/*
 * Fetches the poetry list for a grade over HTTP, stores it in the model and reports loading,
 * empty, error or loaded to the view. After the loaded signal, showByStatus asks the model for
 * groups filtered by arrangement and hands them to showGroups. Both steps read and write the same
 * model instance.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

class RecitationPoetryPresenter extends BasePresenterL<RecitationPoetryView> {

    private Context context;
    private RecitationPoetryModel model;

    RecitationPoetryPresenter(Context context) {
        this.context = context;
        model = new RecitationPoetryModel();
    }

    /**
     * loadmore must not be null; the exact value "loadmore" gives load type 2, which appends, and
     * any other value gives 1, which replaces.
     */
    void loadPoetryList(int gradeId, final String loadmore) {
        final int loadType = loadmore.equals("loadmore") ? 2 : 1;
        RequestParams params = ResBox.commonRequestParams();
        params.put("gradeId", gradeId);
        ApiHttpClient.get(context, ResBox.getInstance().getHomeworkPoetry(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<RecitationPoetryEntity> entities = response.getAsList("list", RecitationPoetryEntity.class);
                // A null or empty list shows the empty state and leaves the model as onStart left
                // it.
                if (!Util.isEmptyList(entities)) {
                    if (loadType == 1) {
                        model.replaceEntities(entities);
                    } else {
                        model.addEntities(entities);
                    }
                    getView().onApplySubmitted();
                    return;
                }
                getView().showEmpty();
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                getView().showToastMessage(response.getResMsg());
                // The server message is shown in both cases, but the full error state only on a
                // first load, so a failed load-more keeps the current screen.
                if (!loadmore.equals("loadmore")) {
                    getView().showError();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The model is cleared as each request starts, before the loading state is shown.
                model.clearEntities();
                getView().showLoading();
            }
        });
    }

    /**
     * Maps each status to the model's filter argument: all to null, arranged to true and
     * unarranged to false; any other value shows nothing.
     */
    void showByStatus(DataStatusType dataStatusType) {
        switch (dataStatusType) {
            case ALL_STATUS:
                getView().showGroups(model.getGroupedEntities(null));
                break;
            case ARRANGE_STATUS:
                getView().showGroups(model.getGroupedEntities(true));
                break;
            case UN_ARRANGE_STATUS:
                getView().showGroups(model.getGroupedEntities(false));
                break;
            default:
                break;
        }
    }
}
