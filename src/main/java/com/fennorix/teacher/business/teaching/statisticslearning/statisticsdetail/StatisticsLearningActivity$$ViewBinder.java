/*
 * Generated ButterKnife binder that connects StatisticsLearningActivity to its inflated layout.
 * bind looks up each required view by id, casts it into the activity's annotated fields, and
 * attaches debounced click listeners that forward taps on the change, share and back areas to the
 * activity's handler methods. unbind clears the four view fields afterwards.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class StatisticsLearningActivity$$ViewBinder<T extends StatisticsLearningActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field in that error, so a renamed or removed id fails at bind time rather than
        // later.
        target.mTvLearningSubject = finder.castView((View) finder.findRequiredView(source, R.id.tv_learning_subject, "field 'mTvLearningSubject'"), R.id.tv_learning_subject, "field 'mTvLearningSubject'");
        target.mTvLearningMonth = finder.castView((View) finder.findRequiredView(source, R.id.tv_learning_month, "field 'mTvLearningMonth'"), R.id.tv_learning_month, "field 'mTvLearningMonth'");
        target.mTvLearningWeek = finder.castView((View) finder.findRequiredView(source, R.id.tv_learning_week, "field 'mTvLearningWeek'"), R.id.tv_learning_week, "field 'mTvLearningWeek'");
        target.mPageState = finder.castView((View) finder.findRequiredView(source, R.id.page_state_view, "field 'mPageState'"), R.id.page_state_view, "field 'mPageState'");
        ((View) finder.findRequiredView(source, R.id.rl_learning_change, "method 'toLearningChange'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLearningChange();
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_learning_share, "method 'toLearningShare'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLearningShare();
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_learning_back, "method 'toLearningBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLearningBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are reset to null; the click listeners set in bind stay on their
        // views.
        target.mTvLearningSubject = null;
        target.mTvLearningMonth = null;
        target.mTvLearningWeek = null;
        target.mPageState = null;
    }
}
