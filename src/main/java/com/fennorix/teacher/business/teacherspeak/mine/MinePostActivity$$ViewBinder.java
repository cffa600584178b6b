/*
 * Connects a MinePostActivity to its layout. bind finds the page state view and the list by id in
 * the source, casts them and assigns them to the target, and unbind nulls both fields.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class MinePostActivity$$ViewBinder<T extends MinePostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    target.mStateView = null;
    target.mListview = null;
  }
}
