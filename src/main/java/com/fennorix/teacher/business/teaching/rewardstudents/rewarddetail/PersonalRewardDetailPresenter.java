/*
 * Fetches one user's award summary from the server and drives a PersonalRewardDetailView through
 * loading, result, empty and failure states. loadRewardDetail builds the request, and the response
 * handler parses the award groups and their total, relabels the custom-award group, then hands
 * both to the view.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

import java.util.List;

public class PersonalRewardDetailPresenter extends BasePresenter {
    /**
     * Kept as the concrete view type so the callbacks can call its reward-specific methods; the
     * same object also goes to the base class.
     */
    private PersonalRewardDetailView view;

    public PersonalRewardDetailPresenter(Context context, PersonalRewardDetailView view) {
        super(context,view);
        this.view = view;
    }

    public void loadRewardDetail(String userId) {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("userId", userId);
        requestParams.put("type", "teacher");
        // onStart shows the loading state, and the success and failure handlers below replace it
        // with content, empty or failure.
        ApiHttpClient.get(context, ResBox.getInstance().getUserAwardPandect(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                Log.e("详情",response.getJson());
                List<RewardCommon> awardGroupList = response.getAsList("awardGroupList", RewardCommon.class);
                String awardSum = response.getString("awardSum");
                if(!Util.isEmptyList(awardGroupList)){
                    for(RewardCommon rewardCommon : awardGroupList){
                        // Groups named with the custom-award label 自定义奖励 are shown under 其他
                        // (other). The objects are changed in place before they reach the view.
                        if("自定义奖励".equals(rewardCommon.getAwardName())){
                            rewardCommon.setAwardName("其他");
                        }

                    }
                    // awardSum arrives as a string and is converted with Util.toInteger; it
                    // reaches the view only when the group list is non-empty.
                    view.showRewards(awardGroupList, Util.toInteger(awardSum));
                }else{
                    view.showEmpty();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showFailure();
                view.showToast(response.getResMsg());
            }

            @Override
            public void onStart() {
                view.showLoading();
            }
        });
    }
}
