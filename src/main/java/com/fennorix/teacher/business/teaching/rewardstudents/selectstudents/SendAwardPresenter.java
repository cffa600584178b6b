/*
 * Posts an award for one or more students of a class and reports either the created records or the
 * error message to the attached view.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail.RewardDetail;

import java.util.List;

/**
*发送奖章的通道
* */

    public class SendAwardPresenter extends BasePresenterL<SendAwardCallBack> {

    public SendAwardPresenter(Context context) {
        this.context = context;
    }

    /**
     * userIds is the comma-joined id string built by the dialog, and memo carries the award text;
     * both are sent with the rule and class ids on top of the common parameters.
     */
    public void sendAward(String awardRuleId, String memo, String userIds, String classId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("awardRuleId", awardRuleId);
        params.put("memo", memo);
        params.put("userIds", userIds);
        params.put("classId", classId);
        ApiHttpClient.post(context, ResBox.getInstance().awardStudent(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                // The response's "awardList" array is parsed into RewardDetail items before being
                // handed over.
                List<RewardDetail> data = response.getAsList("awardList", RewardDetail.class);
                getView().onAwardSent(data);
            }

            @Override
            public void onRequestFail(HttpResponse errorResponse) {
                getView().onSendError(errorResponse.getResMsg());
            }
        });
    }

}
