/*
 * Requests the award rule list with the common request parameters and maps the outcome onto
 * RewardStudentsListView calls. The view gets loading on start and the list when it is non-empty,
 * and other state methods handle an empty list or a failed request.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

public class RewardStudentsListPresenter extends BasePresenterL<RewardStudentsListView> {

    /**
     * ApiHttpClient.get takes a context with each request, so the presenter keeps the one it was
     * built with.
     */
    private Context context;

    public RewardStudentsListPresenter(Context context) {
        this.context = context;
    }

    /**
     * 网络请求载入列表数据
     */
    void loadAwardRules() {
        RequestParams requestParams = ResBox.commonRequestParams();
        ApiHttpClient.get(context, ResBox.getInstance().getAwardRules(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<RewardStudentsListEntity> groupList = response.getAsList("awardRuleList", RewardStudentsListEntity.class);
                // A missing or empty awardRuleList is reported through showFailure rather than
                // showList.
                if (Util.isEmptyList(groupList)) {
                    RewardStudentsListPresenter.this.getView().showFailure();
                } else {
                    RewardStudentsListPresenter.this.getView().showList(groupList);
                }

            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Each handler calls super first, so the base handler's own processing runs before
                // the view is updated.
                super.onRequestFail(response);
                RewardStudentsListPresenter.this.getView().showEmpty();
            }
            @Override
            public void onStart() {
                super.onStart();
                RewardStudentsListPresenter.this.getView().showLoading();
            }
        });

    }

}
