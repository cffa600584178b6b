/*
 * Generated Butter Knife binding for TeacherTurnoutActivity. bind finds the page state view and
 * the teacher list by id in the source, casts each to its field type and assigns it to the target.
 * unbind nulls both fields.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class TeacherTurnoutActivity$$ViewBinder<T extends com.fennorix.teacher.business.classes.teachermanage.TeacherTurnoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
    target.stateView = (StudentPageStateView) finder.castView(view, R.id.page_state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.lv_teacher, "field 'lvTeacher'");
    target.lvTeacher = (ListView) finder.castView(view, R.id.lv_teacher, "field 'lvTeacher'");
  }

  @Override
  public void unbind(T target) {
    target.stateView = null;
    target.lvTeacher = null;
  }
}
