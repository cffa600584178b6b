/*
 * Connects six views of the DataSearchActivity layout to the activity's @Bind fields: bind finds
 * each id in source and casts it to the field's type, and unbind sets the same six fields back to
 * null.
 */
package com.fennorix.teacher.business.resource.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class DataSearchActivity$$ViewBinder<T extends com.fennorix.teacher.business.resource.activity.DataSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing from the
    // layout, so a renamed or removed view breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.et_search, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.ll_history_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_history_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.btn_clear_search, "field 'mBtnClearSearch'");
    target.mBtnClearSearch = finder.castView(view, R.id.btn_clear_search, "field 'mBtnClearSearch'");
    view = finder.findRequiredView(source, R.id.lv_data_history, "field 'mLvHistory'");
    target.mLvHistory = finder.castView(view, R.id.lv_data_history, "field 'mLvHistory'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.page_state_view, "field 'stateView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views.
    target.mEditSearch = null;
    target.mLlContainer = null;
    target.mBtnClearSearch = null;
    target.mLvHistory = null;
    target.mIvSearch = null;
    target.stateView = null;
  }
}
