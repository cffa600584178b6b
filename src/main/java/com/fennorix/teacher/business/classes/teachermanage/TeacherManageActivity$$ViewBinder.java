/*
 * Binds four fields of the teacher management activity to views in the given source by id: the
 * member list, the apply and transfer rows, and the page state view. Each lookup fails if its view
 * is missing.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherManageActivity$$ViewBinder<T extends com.fennorix.teacher.business.classes.teachermanage.TeacherManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_manage_apply, "field 'llApplyTeacher'");
    target.llApplyTeacher = finder.castView(view, R.id.ll_manage_apply, "field 'llApplyTeacher'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.page_state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.ll_manage_assignment, "field 'llTransferTeacher'");
    target.llTransferTeacher = finder.castView(view, R.id.ll_manage_assignment, "field 'llTransferTeacher'");
  }

  /**
   * unbind nulls the same four fields, so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.llApplyTeacher = null;
    target.stateView = null;
    target.llTransferTeacher = null;
  }
}
