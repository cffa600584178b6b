/*
 * Binds the class homepage activity's navigation bar and refreshable list fields to views in the
 * given source by id, each lookup failing if its view is missing.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherClassHomepageActivity$$ViewBinder<T extends com.fennorix.teacher.business.classes.teacherclasshomepage.TeacherClassHomepageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lv_class, "field 'mLvClass'");
    target.mLvClass = finder.castView(view, R.id.lv_class, "field 'mLvClass'");
  }

  /**
   * Nulling both fields drops the activity's references to the bound views so they are not used
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mLvClass = null;
  }
}
