/*
 * Callbacks the award-summary presenter uses to show groups with their total, or the empty,
 * failure or loading states.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface PersonalRewardDetailView extends IBaseView {
    void showRewards(List<RewardCommon> rewardCommons, int awardSum);
    void showFailure();
    void showEmpty();
    void showLoading();
}
