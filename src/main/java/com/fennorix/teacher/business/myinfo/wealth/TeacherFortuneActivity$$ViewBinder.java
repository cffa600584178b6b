/*
 * Wires the title bar of TeacherFortuneActivity for ButterKnife. bind finds the required titleView
 * in the source and casts it into the target's mTNBTitle, and unbind clears that field.
 */
package com.fennorix.teacher.business.myinfo.wealth;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;

public class TeacherFortuneActivity$$ViewBinder<T extends TeacherFortuneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks titleView, so the
    // activity layout must contain it.
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.titleView, "field 'mTNBTitle'");
  }

  @Override public void unbind(T target) {
    target.mTNBTitle = null;
  }
}
