/*
 * Connects each view field of the ranking activity to its view. bind looks up every view by
 * resource id in the given source and casts it to the field's type. unbind sets all ten fields
 * back to null. The description string passed with each lookup names the field, so a missing or
 * mistyped view is reported with that field named.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class ClassPopularityActivity$$ViewBinder<T extends ClassPopularityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here must exist in the layout that source holds, because findRequiredView accepts no
   * missing view. The single local view is reused, so each lookup must come directly before its
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popular_second, "field 'mPopularSecond'");
    target.mPopularSecond = finder.castView(view, R.id.popular_second, "field 'mPopularSecond'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.ll_rank_third, "field 'mLlThird'");
    target.mLlThird = finder.castView(view, R.id.ll_rank_third, "field 'mLlThird'");
    view = finder.findRequiredView(source, R.id.popular_first, "field 'mPopularFirst'");
    target.mPopularFirst = finder.castView(view, R.id.popular_first, "field 'mPopularFirst'");
    view = finder.findRequiredView(source, R.id.popular_third, "field 'mPopularThird'");
    target.mPopularThird = finder.castView(view, R.id.popular_third, "field 'mPopularThird'");
    view = finder.findRequiredView(source, R.id.ll_rank_second, "field 'mLlSecond'");
    target.mLlSecond = finder.castView(view, R.id.ll_rank_second, "field 'mLlSecond'");
    view = finder.findRequiredView(source, R.id.lv_class_popular, "field 'mLvClass'");
    target.mLvClass = finder.castView(view, R.id.lv_class_popular, "field 'mLvClass'");
    view = finder.findRequiredView(source, R.id.ll_rank_first, "field 'mLlFirst'");
    target.mLlFirst = finder.castView(view, R.id.ll_rank_first, "field 'mLlFirst'");
    view = finder.findRequiredView(source, R.id.ll_rank_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_rank_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.titleView, "field 'mTNBTitle'");
  }

  /**
   * Only the target's references are cleared; the views themselves are not touched, and the
   * activity must not use these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.mPopularSecond = null;
    target.mStateView = null;
    target.mLlThird = null;
    target.mPopularFirst = null;
    target.mPopularThird = null;
    target.mLlSecond = null;
    target.mLvClass = null;
    target.mLlFirst = null;
    target.mLlContainer = null;
    target.mTNBTitle = null;
  }
}
