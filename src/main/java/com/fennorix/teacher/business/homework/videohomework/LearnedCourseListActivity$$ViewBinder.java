/*
 * Generated ButterKnife binder for the learned-course screen. bind looks up the list, video
 * container and empty view by id, casts each to its field type and assigns it into the activity.
 * unbind sets the same three fields back to null. The quoted field name passed with each lookup
 * lets a missing or mistyped view be reported against that field.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RefreshListViewL;

public class LearnedCourseListActivity$$ViewBinder<T extends LearnedCourseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up first and then cast by a separate call with the same id and
    // description, so a wrong type is reported for the right field.
    view = finder.findRequiredView(source, R.id.rl_course, "field 'mRlCourse'");
    target.mRlCourse = (RefreshListViewL) finder.castView(view, R.id.rl_course, "field 'mRlCourse'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.llVideo = (LinearLayout) finder.castView(view, R.id.ll_video, "field 'llVideo'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'");
    target.emptyDataView = (EmptyDataView) finder.castView(view, R.id.empty_view, "field 'emptyDataView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity keeps no view references after unbinding.
    target.mRlCourse = null;
    target.llVideo = null;
    target.emptyDataView = null;
  }
}
