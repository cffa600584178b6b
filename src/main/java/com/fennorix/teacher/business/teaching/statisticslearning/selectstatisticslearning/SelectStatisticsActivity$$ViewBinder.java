package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

/**
 * Wires SelectStatisticsActivity's layout to its fields and click handlers. bind looks up the
 * statistics list, the subject label and the submit button and stores them on the target. It also
 * attaches debouncing click listeners that call toSubmit, toSelectSubject and toBack. unbind
 * clears the three fields again. Every lookup uses findRequiredView, so each id must exist in the
 * layout or binding fails with the given description.
 */
public class SelectStatisticsActivity$$ViewBinder<T extends SelectStatisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mLvSelectStatistics = finder.castView((View) finder.findRequiredView(source, R.id.lv_select_statistics, "field 'mLvSelectStatistics'"), R.id.lv_select_statistics, "field 'mLvSelectStatistics'");
        target.mTvSubject = finder.castView((View) finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'"), R.id.tv_subject, "field 'mTvSubject'");
        // The submit view is both stored in mTvSelectSubmit and given the toSubmit handler, so a
        // single lookup serves both.
        View view = (View) finder.findRequiredView(source, R.id.tv_select_submit, "field 'mTvSelectSubmit' and method 'toSubmit'");
        target.mTvSelectSubmit = finder.castView(view, R.id.tv_select_submit, "field 'mTvSelectSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubmit();
            }
        });
        // The subject picker and back views only get click handlers and are not kept as fields, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.tv_select_statistics, "method 'toSelectSubject'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectSubject();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_select_back, "method 'toBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLvSelectStatistics = null;
        target.mTvSubject = null;
        target.mTvSelectSubmit = null;
    }
}
