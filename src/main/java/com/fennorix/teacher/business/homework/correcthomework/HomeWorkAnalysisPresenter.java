/*
 * Fetches two class-wide homework summaries for one relId and hands them to an AnalysisView: the
 * students who did not upload on time, and the distribution of homework levels with a student
 * count. Each load method builds the common request parameters, adds relId, posts to an endpoint
 * taken from ResBox, and calls the view only from the success callback. No failure callback is
 * overridden here, so a failed request reaches the view only through whatever HttpResponseHandler
 * does by default.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

/**
 * 全班未按时提交作业的学生信息Presenter
 */
public class HomeWorkAnalysisPresenter extends BasePresenter {
    private AnalysisView analysisView;

    public HomeWorkAnalysisPresenter(Context context, AnalysisView analysisView) {
        super(context, analysisView);
        this.analysisView = analysisView;
    }

    /**
     * 加载全班未按时提交作业的学生列表
     */
    public void loadAnalysis(String relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.post(context, ResBox.getInstance().getNoOnTimeUpload(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // The list goes to the view as returned, with no empty check, unlike
                // loadLevelDistribution.
                List<Analysis> analyses = response.getAsList("list", Analysis.class);
                analysisView.showAnalysis(analyses);
            }

        });

    }

    /**
     * 获取全班作业等级分布
     */
    public void loadLevelDistribution(String relId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", relId);
        ApiHttpClient.post(context, ResBox.getInstance().getHwkLevelDistribute(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<Proportion> proportions = response.getAsList("list", Proportion.class);
                String cunm = response.getString("stuCnum");
                // An empty or missing level list leaves the view untouched, so it keeps what it
                // showed before; stuCnum is passed on as the raw string from the response.
                if(!Util.isEmptyList(proportions)){
                    analysisView.showProportions(proportions,cunm);
                }
            }
        });

    }


}
