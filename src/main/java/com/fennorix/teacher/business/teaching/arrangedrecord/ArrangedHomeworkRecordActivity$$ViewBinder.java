/*
 * Connects the record screen's five view fields to their layout ids and releases them again.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

public class ArrangedHomeworkRecordActivity$$ViewBinder<T extends com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView under its layout id and cast to the field's
   * type. The quoted field name appears in the error raised when a view is missing or has the
   * wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.tvHomeworkTitle = finder.castView((android.view.View) finder.findRequiredView(source, com.fennorix.teacher.R.id.tv_homework_title, "field 'tvHomeworkTitle'"), com.fennorix.teacher.R.id.tv_homework_title, "field 'tvHomeworkTitle'");
    target.ivHomeworkType = finder.castView((android.view.View) finder.findRequiredView(source, com.fennorix.teacher.R.id.iv_homework_type, "field 'ivHomeworkType'"), com.fennorix.teacher.R.id.iv_homework_type, "field 'ivHomeworkType'");
    target.mLvRecord = finder.castView((android.view.View) finder.findRequiredView(source, com.fennorix.teacher.R.id.listview, "field 'mLvRecord'"), com.fennorix.teacher.R.id.listview, "field 'mLvRecord'");
    target.stateView = finder.castView((android.view.View) finder.findRequiredView(source, com.fennorix.teacher.R.id.page_state_view, "field 'stateView'"), com.fennorix.teacher.R.id.page_state_view, "field 'stateView'");
    target.llType = finder.castView((android.view.View) finder.findRequiredView(source, com.fennorix.teacher.R.id.ll_type, "field 'llType'"), com.fennorix.teacher.R.id.ll_type, "field 'llType'");
  }

  /**
   * Sets every bound field back to null so the screen no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHomeworkTitle = null;
    target.ivHomeworkType = null;
    target.mLvRecord = null;
    target.stateView = null;
    target.llType = null;
  }
}
