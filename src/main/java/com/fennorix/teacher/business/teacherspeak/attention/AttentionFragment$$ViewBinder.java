/*
 * Binds the fragment's two view fields to the inflated layout: bind finds each id under the source
 * view and casts it to the field's type, and unbind sets both fields back to null.
 */
package com.fennorix.teacher.business.teacherspeak.attention;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RefreshListViewL;

public class AttentionFragment$$ViewBinder<T extends AttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws if the layout has no view with this id, so the field is never left
    // null after bind.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyDataView'");
    target.mEmptyDataView = finder.castView(view, R.id.empty_view, "field 'mEmptyDataView'");
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlChoice'");
    target.mRlChoice = finder.castView(view, R.id.rl_topic, "field 'mRlChoice'");
  }

  @Override public void unbind(T target) {
    target.mEmptyDataView = null;
    target.mRlChoice = null;
  }
}
