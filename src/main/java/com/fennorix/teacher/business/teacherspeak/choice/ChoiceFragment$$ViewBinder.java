/*
 * Binds the two ChoiceFragment fields marked with @Bind. bind finds each view by id in source,
 * casts it to the field's type and stores it, and findRequiredView fails with the given field
 * description if an id is missing. unbind clears both fields so the fragment no longer holds the
 * views.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RefreshListViewY;

public class ChoiceFragment$$ViewBinder<T extends ChoiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mEmptyDataView = (EmptyDataView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyDataView'"), R.id.empty_view, "field 'mEmptyDataView'");
        target.mRlChoice = (RefreshListViewY) finder.castView((View) finder.findRequiredView(source, R.id.rl_topic, "field 'mRlChoice'"), R.id.rl_topic, "field 'mRlChoice'");
    }

    @Override
    public void unbind(T target) {
        target.mEmptyDataView = null;
        target.mRlChoice = null;
    }
}
