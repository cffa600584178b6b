/*
 * Generated ButterKnife binder that finds the navigation bar by id, casts it and assigns it to the
 * activity's mTNBTitle field; unbind sets that field back to null.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;

public class VideoHomeworkWvActivity$$ViewBinder<T extends VideoHomeworkWvActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTNBTitle'");
    target.mTNBTitle = (TeacherNavigationBar) finder.castView(view, R.id.titleView, "field 'mTNBTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field means the activity keeps no reference to the bar after unbinding.
    target.mTNBTitle = null;
  }
}
