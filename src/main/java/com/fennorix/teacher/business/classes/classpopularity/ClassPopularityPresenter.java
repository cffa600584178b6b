/*
 * Fetches the two parts of a class ranking and reports them to a ClassPopularityView. Each load
 * method sends an asynchronous GET with the common request parameters plus classId. Its handler
 * reads the response's "list" field as model objects. The two calls are independent: the top-three
 * request only shows or hides the podium, while the rank request also drives the loading, empty
 * and error states.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

public class ClassPopularityPresenter extends BasePresenter {

    private ClassPopularityView view;
    private Context             context;

    public ClassPopularityPresenter(Context context,ClassPopularityView view) {
        super(view);
        this.view = view;
        this.context = context;
    }

    //班级人气排行前三数据
    public void loadTopThree(String classId) {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("classId",classId);
        // Any failure here only hides the podium and leaves the page state to the rank request.
        ApiHttpClient.get(context, ResBox.getInstance().getClassPraiseRankTopThree(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse resp) {
                // This may be null or empty; showTopThree hides the container in both cases.
                List<PraiseTop> topList = resp.getAsList("list", PraiseTop.class);
                view.showTopThree(topList);
            }

            @Override
            public void onRequestFail(HttpResponse resp) {
                view.hideTop();
            }
        });
    }

    //班级人气排行列表数据
    public void loadRank(String classId) {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("classId",classId);
        ApiHttpClient.get(context, ResBox.getInstance().getClassPraiseRank(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse resp) {
                List<PraiseRank> rankList = resp.getAsList("list", PraiseRank.class);
                // A missing or empty list shows the empty state instead of a blank list under the
                // success state.
                if(Util.isEmptyList(rankList)) {
                    view.showEmpty();
                    return;
                }
                view.showRankList(rankList);
            }

            @Override
            public void onRequestFail(HttpResponse resp) {
                view.showLoadError();
            }

            // Only this request shows loading, so a retry shows the spinner once even though both
            // requests run.
            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }
}
