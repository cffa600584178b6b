/*
 * Callbacks the weekly mission presenter uses to pass results, request starts and failures to the
 * screen.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import com.fennorix.android.mvp.IBaseView;

public interface WeeklyMissionView extends IBaseView {

    void showWeeklyMission(WeeklyMissionEntity missionEntity);
    //领取奖励成功
    void onAwardSuccess();

    void showDisplay(String display);

    void onLoadFail();

    void onApplySubmitted();
}
