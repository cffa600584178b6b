/*
 * Requests the accuracy data for one homework and hands it to the ISubjectAnalysisView. Each load
 * posts relId, along with the common request parameters, to its own endpoint. On success with a
 * non-empty "list" it calls showCards or showChart. An empty result calls nothing, so the view
 * keeps what it already shows.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.correcthomework.CorrectPernect;
import com.fennorix.teacher.business.homework.correcthomework.HardPernect;

import java.util.List;

public class SubjectAnalysisPresenter extends BasePresenter {
    ISubjectAnalysisView view;

    public SubjectAnalysisPresenter(ISubjectAnalysisView view) {
        super(view);
        this.view = view;
    }


    public void loadCardAccuracy(String  relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        // On failure this request shows a toast through the view, after the base handler's
        // onRequestFail has run.
        ApiHttpClient.post(context, ResBox.getInstance().getHwkEveryQueAccuracy(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<CorrectPernect> list = response.getAsList("list", CorrectPernect.class);
                if (!Util.isEmptyList(list)) {
                    view.showCards(list);
                }

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showToastMessage("学生分析加载失败");
            }
        });
    }

    public void loadLevelAccuracy(String  relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        // There is no onRequestFail override here, so a failed level request gets only the base
        // handler's handling and the chart stays as it was.
        ApiHttpClient.post(context, ResBox.getInstance().getHwkLevelAccuracy(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<HardPernect> list = response.getAsList("list", HardPernect.class);
                if (!Util.isEmptyList(list)) {
                    view.showChart(list);
                }
            }
        });
    }
}
