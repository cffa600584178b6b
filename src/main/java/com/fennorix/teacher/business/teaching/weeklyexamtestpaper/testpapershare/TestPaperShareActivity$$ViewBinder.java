/*
 * Binds the ten view fields of TestPaperShareActivity from the given source using ButterKnife's
 * Finder, and sets the same ten fields back to null in unbind. findRequiredView fails with the
 * quoted field description when an id is absent from the layout. castView then types each found
 * view for its field.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.testpapershare;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.view.FlowLayout;

public class TestPaperShareActivity$$ViewBinder<T extends TestPaperShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line looks up one id and assigns it to the field of the same name, so a field
        // renamed in the activity must be renamed here as well.
        target.mTvShareCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_share_cancel, "field 'mTvShareCancel'"), R.id.tv_share_cancel, "field 'mTvShareCancel'");
        target.mTvShareWeChat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_share_we_chat, "field 'mTvShareWeChat'"), R.id.tv_share_we_chat, "field 'mTvShareWeChat'");
        target.mTvCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'"), R.id.tv_create_time, "field 'mTvCreateTime'");
        target.mTvScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'"), R.id.tv_score, "field 'mTvScore'");
        target.mTvQuestionNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_question_num, "field 'mTvQuestionNum'"), R.id.tv_question_num, "field 'mTvQuestionNum'");
        // The layout id tv_update_time feeds the field mTvDeadLineTime. The id and the field name
        // differ here.
        target.mTvDeadLineTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_update_time, "field 'mTvDeadLineTime'"), R.id.tv_update_time, "field 'mTvDeadLineTime'");
        target.mTvHomeWorkName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_homework_name, "field 'mTvHomeWorkName'"), R.id.tv_homework_name, "field 'mTvHomeWorkName'");
        target.mTvCreateName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_name, "field 'mTvCreateName'"), R.id.tv_create_name, "field 'mTvCreateName'");
        target.mTvUseTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_use_times, "field 'mTvUseTimes'"), R.id.tv_use_times, "field 'mTvUseTimes'");
        target.mFlowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'"), R.id.flow_layout, "field 'mFlowLayout'");
    }

    /**
     * Clears the references so the target no longer holds its views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTvShareCancel = null;
        target.mTvShareWeChat = null;
        target.mTvCreateTime = null;
        target.mTvScore = null;
        target.mTvQuestionNum = null;
        target.mTvDeadLineTime = null;
        target.mTvHomeWorkName = null;
        target.mTvCreateName = null;
        target.mTvUseTimes = null;
        target.mFlowLayout = null;
    }
}
