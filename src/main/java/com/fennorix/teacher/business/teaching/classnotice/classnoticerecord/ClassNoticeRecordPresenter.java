/*
 * Loads one page of sent class notices from the server and decides how the view reacts.
 * loadNotices maps the mode to a page number and issues the GET. On success it updates the model's
 * cached list and calls onPageLoaded, after which the view calls updateView to render the full
 * list. Empty and failed responses go to the empty, no-more or error views depending on whether
 * page 1 was requested.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

public class ClassNoticeRecordPresenter extends BasePresenterL<ClassNoticeRecordView> {
    private ClassNoticeRecordModel model;
    private Context context;
    public ClassNoticeRecordPresenter(Context context){
        this.context = context;
        model = new ClassNoticeRecordModel();
    }

    /**
     * 加载班级通知记录
     * @param currentPage
     * @param refresh
     */
    public void loadNotices(int currentPage, final String refresh) {
        // The loadmore mode requests the page after currentPage, so currentPage 2 gives 3. Any
        // other string requests page 1, like refresh.
        final int requestPage;
        if (refresh.equals("loadmore")) {
            requestPage = currentPage + 1;
        } else {
            requestPage = 1;
        }

        final RequestParams params = ResBox.commonRequestParams();
        params.put("query-type","send");
        params.put("page",requestPage);



        ApiHttpClient.get(context, ResBox.getInstance().getNoticesList(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<ClassNoticeRecordEntity> entities = model.parseResponse(response);
                if (Util.isEmptyList(entities)) {
                    //没有返回数据
                    if (requestPage == 1) {
                        model.clearEntities();
                        getView().showEmpty2();
                    } else {
                        getView().showNoMore();
                    }
                } else {
                    if (requestPage == 1)
                        model.replaceEntities(entities);
                    else
                        model.addEntities(entities);
                    getView().onPageLoaded(requestPage);
                }

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                // A failed load-more stays silent, so the rows already shown remain on screen.
                if (!refresh.equals("loadmore")) {
                    getView().showLoadFailed();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Only the refresh mode switches the state view to loading, which covers both
                // onResume and pull-to-refresh.
                if (refresh.equals("refresh"))
                    getView().showLoading2();
            }
        });

    }

    /**
     * 更新view
     */
    public void updateView() {
        getView().showNotices(model.getEntities());
    }
}
