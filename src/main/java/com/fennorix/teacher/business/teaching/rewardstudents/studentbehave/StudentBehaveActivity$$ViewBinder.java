/*
 * Connects StudentBehaveActivity to its layout. bind looks up four views by id and casts each into
 * the matching activity field. It also attaches a debounced click listener that calls toReset on
 * the reward-student button. unbind sets those four fields back to null.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class StudentBehaveActivity$$ViewBinder<T extends StudentBehaveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is not in the inflated
        // layout, so every bound view must exist in it.
        view = finder.findRequiredView(source, R.id.lv_student_behave, "field 'mLvStudentBehave'");
        target.mLvStudentBehave = finder.castView(view, R.id.lv_student_behave, "field 'mLvStudentBehave'");
        view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.sb_title, "field 'mSBTitle'");
        target.mSBTitle = finder.castView(view, R.id.sb_title, "field 'mSBTitle'");
        view = finder.findRequiredView(source, R.id.ll_block, "field 'mLlBlock'");
        target.mLlBlock = finder.castView(view, R.id.ll_block, "field 'mLlBlock'");
        view = finder.findRequiredView(source, R.id.tv_reward_student, "method 'toReset'");
        // The debouncing listener ignores a tap that follows another too closely, so a quick
        // double tap opens the reward list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toReset();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLvStudentBehave = null;
        target.mStateView = null;
        target.mSBTitle = null;
        target.mLlBlock = null;
    }
}
