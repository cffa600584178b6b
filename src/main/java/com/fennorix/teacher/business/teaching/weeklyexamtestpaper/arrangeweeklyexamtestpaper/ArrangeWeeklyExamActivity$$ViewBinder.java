/*
 * Binds the twelve view fields of ArrangeWeeklyExamActivity through ButterKnife. bind looks up
 * each view by id in the source, casts it to the field's type and assigns it. unbind sets the same
 * twelve fields back to null. Each id matches the @Bind annotation on the activity's field, and
 * the fields must stay non-private because they are assigned directly from here.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.view.FlowLayout;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;

public class ArrangeWeeklyExamActivity$$ViewBinder<T extends ArrangeWeeklyExamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is absent from the source and puts the quoted field
        // description in the message. castView fails the same way when the view has another type.
        // So a layout change that drops or retypes a view breaks at bind time, not later.
        target.tvDeadlineTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'"), R.id.tv_deadline_time, "field 'tvDeadlineTime'");
        target.mLlBlock = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_block, "field 'mLlBlock'"), R.id.ll_block, "field 'mLlBlock'");
        target.mRlBlock = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_block, "field 'mRlBlock'"), R.id.rl_block, "field 'mRlBlock'");
        target.mTvQuestionNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_question_num, "field 'mTvQuestionNum'"), R.id.tv_question_num, "field 'mTvQuestionNum'");
        target.gvClass = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_class, "field 'gvClass'"), R.id.gv_class, "field 'gvClass'");
        target.mTvScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'"), R.id.tv_score, "field 'mTvScore'");
        target.mTvUseTimes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_use_times, "field 'mTvUseTimes'"), R.id.tv_use_times, "field 'mTvUseTimes'");
        target.mFlowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'"), R.id.flow_layout, "field 'mFlowLayout'");
        target.mTvCheckResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_check_result, "field 'mTvCheckResult'"), R.id.tv_check_result, "field 'mTvCheckResult'");
        target.btnAllSelect = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_all_select, "field 'btnAllSelect'"), R.id.cb_all_select, "field 'btnAllSelect'");
        target.mTNBTitle = (TeacherNavigationBar) finder.castView((View) finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'"), R.id.tnb_title, "field 'mTNBTitle'");
        target.mPageState = (PageStateView) finder.castView((View) finder.findRequiredView(source, R.id.page_state_view, "field 'mPageState'"), R.id.page_state_view, "field 'mPageState'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the views. After this call the activity must
        // not touch them.
        target.tvDeadlineTime = null;
        target.mLlBlock = null;
        target.mRlBlock = null;
        target.mTvQuestionNum = null;
        target.gvClass = null;
        target.mTvScore = null;
        target.mTvUseTimes = null;
        target.mFlowLayout = null;
        target.mTvCheckResult = null;
        target.btnAllSelect = null;
        target.mTNBTitle = null;
        target.mPageState = null;
    }
}
