/*
 * Binds the five widget fields of SpokenChapterDetailActivity to views in the given source by id,
 * casting each one to the field's declared type, and clears the same fields on unbind. The quoted
 * field names are used only as labels in the finder's error messages.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class SpokenChapterDetailActivity$$ViewBinder<T extends com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail.SpokenChapterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One variable is reused for every lookup. Each id goes through findRequiredView, so every one
    // of these views must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.lv_all_homework, "field 'lvAllHomework'");
    target.lvAllHomework = finder.castView(view, R.id.lv_all_homework, "field 'lvAllHomework'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.page_state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.btn_unarranged, "field 'btnUnarranged'");
    target.btnUnarranged = finder.castView(view, R.id.btn_unarranged, "field 'btnUnarranged'");
    view = finder.findRequiredView(source, R.id.btn_arranged, "field 'btnArranged'");
    target.btnArranged = finder.castView(view, R.id.btn_arranged, "field 'btnArranged'");
    view = finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.tnb_title, "field 'mTNBTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, so the activity no longer holds the old view
    // hierarchy.
    target.lvAllHomework = null;
    target.stateView = null;
    target.btnUnarranged = null;
    target.btnArranged = null;
    target.mTNBTitle = null;
  }
}
