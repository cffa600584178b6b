/*
 * Callback for the award request: delivers the created award records or an error message.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail.RewardDetail;

import java.util.List;

public interface SendAwardCallBack {
    public void onAwardSent(List<RewardDetail> data);

    public void onSendError(String msg);
}
