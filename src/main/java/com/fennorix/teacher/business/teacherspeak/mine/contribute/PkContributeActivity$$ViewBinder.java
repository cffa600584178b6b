/*
 * Binds the four view fields of the PK contribution screen in ButterKnife style. bind finds the
 * tab bar, title bar, page-state view and student list by id in the source and casts each onto the
 * target, and unbind nulls all four. A missing or wrongly typed view fails at bind time, with the
 * quoted field name in the message.
 */
package com.fennorix.teacher.business.teacherspeak.mine.contribute;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;

public class PkContributeActivity$$ViewBinder<T extends com.fennorix.teacher.business.teacherspeak.mine.contribute.PkContributeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stl_type_select, "field 'mTypeTab'");
    target.mTypeTab = finder.castView(view, R.id.stl_type_select, "field 'mTypeTab'");
    view = finder.findRequiredView(source, R.id.tl_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tl_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.lv_student, "field 'mLvStudent'");
    target.mLvStudent = finder.castView(view, R.id.lv_student, "field 'mLvStudent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity's fields are null, so a callback that reaches these views later
    // throws NullPointerException.
    target.mTypeTab = null;
    target.mTitle = null;
    target.mStateView = null;
    target.mLvStudent = null;
  }
}
