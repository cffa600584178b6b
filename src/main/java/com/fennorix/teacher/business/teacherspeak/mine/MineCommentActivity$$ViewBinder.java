/*
 * Connects a MineCommentActivity to its layout. bind finds four required views by id in the
 * source, casts each to its field's type and assigns it to the target, and unbind nulls those four
 * fields. The finder reports the quoted field description when a lookup fails, so a layout that
 * lacks any of these ids cannot bind.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class MineCommentActivity$$ViewBinder<T extends MineCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.tv_received, "field 'tvReceived'");
    target.tvReceived = finder.castView(view, R.id.tv_received, "field 'tvReceived'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    target.tvPost = null;
    target.tvReceived = null;
    target.mStateView = null;
    target.mListview = null;
  }
}
