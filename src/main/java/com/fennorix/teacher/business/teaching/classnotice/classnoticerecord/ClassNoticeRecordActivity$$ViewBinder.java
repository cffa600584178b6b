/*
 * Connects the three @Bind fields of ClassNoticeRecordActivity to their views: bind looks each id
 * up in the source, requires it to be present and casts it to the field's type, and unbind clears
 * the same fields.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class ClassNoticeRecordActivity$$ViewBinder<T extends ClassNoticeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the error ButterKnife raises when the id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.cnr_title, "field 'mCNRTitle'");
    target.mCNRTitle = (TeacherNavigationBar) finder.castView(view, R.id.cnr_title, "field 'mCNRTitle'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = (StudentPageStateView) finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.lv_notice_record, "field 'mLvNoticeRecord'");
    target.mLvNoticeRecord = (RefreshListViewL) finder.castView(view, R.id.lv_notice_record, "field 'mLvNoticeRecord'");
  }

  @Override
  public void unbind(T target) {
    target.mCNRTitle = null;
    target.mStateView = null;
    target.mLvNoticeRecord = null;
  }
}
