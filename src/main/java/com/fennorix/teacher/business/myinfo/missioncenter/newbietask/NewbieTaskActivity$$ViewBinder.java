/*
 * Binds eight views of NewbieTaskActivity's layout to its package-visible fields through
 * ButterKnife's finder, and clears them again on unbind. Each lookup is required and is cast to
 * the field's declared widget type, so the layout must contain every listed id with a matching
 * view class. The quoted field descriptions are what the finder reports when a lookup fails.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.StrokeTextView;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class NewbieTaskActivity$$ViewBinder<T extends NewbieTaskActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each id and field pair must match the @Bind annotation on that field in
        // NewbieTaskActivity; for example, R.id.tv_time3 feeds tvTimeT.
        target.ivReward = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward, "field 'ivReward'"), R.id.iv_reward, "field 'ivReward'");
        target.tvTimeT = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time3, "field 'tvTimeT'"), R.id.tv_time3, "field 'tvTimeT'");
        target.ivOpreate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_opreate, "field 'ivOpreate'"), R.id.iv_opreate, "field 'ivOpreate'");
        target.tvTimeS = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time2, "field 'tvTimeS'"), R.id.tv_time2, "field 'tvTimeS'");
        target.tvDeadlineTime = (StrokeTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'"), R.id.tv_deadline_time, "field 'tvDeadlineTime'");
        target.stateView = (StudentPageStateView) finder.castView((View) finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'"), R.id.page_state_view, "field 'stateView'");
        target.lvContent = (ListViewforScrollView) finder.castView((View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'"), R.id.lv_content, "field 'lvContent'");
        target.tvTimeFo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time4, "field 'tvTimeFo'"), R.id.tv_time4, "field 'tvTimeFo'");
    }

    /**
     * Nulls every bound field so the activity keeps no view references, and the views must not be
     * touched again until bind runs.
     */
    @Override
    public void unbind(T target) {
        target.ivReward = null;
        target.tvTimeT = null;
        target.ivOpreate = null;
        target.tvTimeS = null;
        target.tvDeadlineTime = null;
        target.stateView = null;
        target.lvContent = null;
        target.tvTimeFo = null;
    }
}
