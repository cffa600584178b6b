/*
 * Wires the class-info screen's views into its fields and clears them again. bind looks up each of
 * ten layout ids in the source with findRequiredView, then castView assigns the result to the
 * matching field of the activity. unbind sets those same ten fields back to null. The quoted field
 * names only feed the finder's error messages, so a missing view is reported by field name. bind
 * must run before the activity reads any of these fields, and they must not be used after unbind.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherClassDetailInfoActivity$$ViewBinder<T extends TeacherClassDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as a plain View first and only then cast to the field's type, so the
   * finder can name the field both when the id is missing and when the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_classinfo_head, "field 'llClassInfoHead'");
    target.llClassInfoHead = finder.castView(view, R.id.ll_classinfo_head, "field 'llClassInfoHead'");
    view = finder.findRequiredView(source, R.id.tv_classinfo_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_classinfo_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_classinfo_joinyear, "field 'tvJoinYear'");
    target.tvJoinYear = finder.castView(view, R.id.tv_classinfo_joinyear, "field 'tvJoinYear'");
    view = finder.findRequiredView(source, R.id.ll_classinfo_name, "field 'llClassInfoName'");
    target.llClassInfoName = finder.castView(view, R.id.ll_classinfo_name, "field 'llClassInfoName'");
    // The navigation bar is bound to the generic id R.id.title rather than a classinfo id, so the
    // layout must give that id to a TeacherNavigationBar.
    view = finder.findRequiredView(source, R.id.title, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.title, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.iv_classinfo_head, "field 'ivClassHead'");
    target.ivClassHead = finder.castView(view, R.id.iv_classinfo_head, "field 'ivClassHead'");
    view = finder.findRequiredView(source, R.id.tv_classinfo_schoolname, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_classinfo_schoolname, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_classinfo_number, "field 'tvClassNumber'");
    target.tvClassNumber = finder.castView(view, R.id.tv_classinfo_number, "field 'tvClassNumber'");
    view = finder.findRequiredView(source, R.id.tv_classinfo_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_classinfo_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_classinfo_master, "field 'tvMaster'");
    target.tvMaster = finder.castView(view, R.id.tv_classinfo_master, "field 'tvMaster'");
  }

  /**
   * Nulls the fields in the same order bind filled them, dropping the activity's references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.llClassInfoHead = null;
    target.tvGrade = null;
    target.tvJoinYear = null;
    target.llClassInfoName = null;
    target.navigationBar = null;
    target.ivClassHead = null;
    target.tvSchoolName = null;
    target.tvClassNumber = null;
    target.tvClassName = null;
    target.tvMaster = null;
  }
}
