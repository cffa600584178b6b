/*
 * Binds the collection screen's two view fields in ButterKnife style. bind finds the refresh list
 * and the empty-data view by id in the source and casts each onto the target, and unbind clears
 * both. The quoted field names end up in the error the finder raises when a required view is
 * missing.
 */
package com.fennorix.teacher.business.teacherspeak.mine.collection;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RefreshListViewL;

public class MineCollectionActivity$$ViewBinder<T extends com.fennorix.teacher.business.teacherspeak.mine.collection.MineCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlChoice'");
    target.mRlChoice = finder.castView(view, R.id.rl_topic, "field 'mRlChoice'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyDataView'");
    target.mEmptyDataView = finder.castView(view, R.id.empty_view, "field 'mEmptyDataView'");
  }

  @Override
  public void unbind(T target) {
    target.mRlChoice = null;
    target.mEmptyDataView = null;
  }
}
