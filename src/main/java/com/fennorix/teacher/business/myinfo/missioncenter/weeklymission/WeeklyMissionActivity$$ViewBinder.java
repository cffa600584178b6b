/*
 * Wires the weekly mission screen's layout views into the activity's fields and attaches click
 * handlers to its action buttons. bind looks up each view in the source, casts it into the
 * matching field, and hooks the newbie task, reward receive, back and reward preview clicks to
 * their activity methods. unbind later releases the field references. The activity uses these
 * fields right after setContentView, so binding must be complete by then.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class WeeklyMissionActivity$$ViewBinder<T extends WeeklyMissionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws when the id is absent from the layout; the quoted
        // description names the field and method in that error.
        view = finder.findRequiredView(source, R.id.iv_newbie_task, "field 'mIvNewbieTask' and method 'toNewbieTask'");
        target.mIvNewbieTask = finder.castView(view, R.id.iv_newbie_task, "field 'mIvNewbieTask'");
        // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
        // double tap runs toNewbieTask once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNewbieTask();
            }
        });
        target.mLvWeeklyMission = finder.castView(finder.findRequiredView(source, R.id.lv_weekly_mission, "field 'mLvWeeklyMission'"), R.id.lv_weekly_mission, "field 'mLvWeeklyMission'");
        view = finder.findRequiredView(source, R.id.iv_reward_receive, "field 'mIvRewardReceive' and method 'toRewardReceive'");
        target.mIvRewardReceive = finder.castView(view, R.id.iv_reward_receive, "field 'mIvRewardReceive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRewardReceive();
            }
        });
        target.mTvWeeklyDate = finder.castView(finder.findRequiredView(source, R.id.tv_weekly_date, "field 'mTvWeeklyDate'"), R.id.tv_weekly_date, "field 'mTvWeeklyDate'");
        target.mRewardProgressBar = finder.castView(finder.findRequiredView(source, R.id.reward_progress_bar, "field 'mRewardProgressBar'"), R.id.reward_progress_bar, "field 'mRewardProgressBar'");
        target.mPageState = finder.castView(finder.findRequiredView(source, R.id.page_state_view, "field 'mPageState'"), R.id.page_state_view, "field 'mPageState'");
        // The back button and reward preview icon get only a listener and no field, which is why
        // unbind does not clear them.
        view = finder.findRequiredView(source, R.id.btn_weekly_back, "method 'toWeeklyBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toWeeklyBack();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_reward_preview, "method 'toRewardPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRewardPreview();
            }
        });
    }

    /**
     * Clears the view fields only; click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mIvNewbieTask = null;
        target.mLvWeeklyMission = null;
        target.mIvRewardReceive = null;
        target.mTvWeeklyDate = null;
        target.mRewardProgressBar = null;
        target.mPageState = null;
    }
}
