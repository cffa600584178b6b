/*
 * Connects a BaseMineActivity to its layout. bind looks up five required views by id in the
 * source, casts each one to its field's type and stores it on the target. unbind sets those same
 * five fields back to null so the activity stops holding the views.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class BaseMineActivity$$ViewBinder<T extends BaseMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find and cast use the same id, and the quoted field description is what the finder
    // reports if that lookup fails.
    view = finder.findRequiredView(source, R.id.tv_received, "field 'tvReceived'");
    target.tvReceived = finder.castView(view, R.id.tv_received, "field 'tvReceived'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.tnb_title, "field 'mTNBTitle'");
  }

  @Override public void unbind(T target) {
    target.tvReceived = null;
    target.tvPost = null;
    target.mStateView = null;
    target.mListview = null;
    target.mTNBTitle = null;
  }
}
