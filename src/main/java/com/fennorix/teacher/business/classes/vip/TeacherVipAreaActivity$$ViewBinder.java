/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * bind looks up each of five ids in the source, casts the view to the field's type and stores it
 * on the target; unbind sets the same five fields to null.
 */
package com.fennorix.teacher.business.classes.vip;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherVipAreaActivity$$ViewBinder<T extends TeacherVipAreaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without any one of these ids makes the bind
   * fail, and the quoted string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_con_xuemi, "field 'llContributincXuemi'");
    target.llContributincXuemi = finder.castView(view, R.id.ll_con_xuemi, "field 'llContributincXuemi'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.lv_teacher_vip_area, "field 'mLvTeacherVipArea'");
    target.mLvTeacherVipArea = finder.castView(view, R.id.lv_teacher_vip_area, "field 'mLvTeacherVipArea'");
    view = finder.findRequiredView(source, R.id.iv_zzt_dialog, "field 'ivZZTDialog'");
    target.ivZZTDialog = finder.castView(view, R.id.iv_zzt_dialog, "field 'ivZZTDialog'");
    view = finder.findRequiredView(source, R.id.tv_xuemi, "field 'tvContributioncXuemi'");
    target.tvContributioncXuemi = finder.castView(view, R.id.tv_xuemi, "field 'tvContributioncXuemi'");
  }

  @Override public void unbind(T target) {
    target.llContributincXuemi = null;
    target.mEmptyView = null;
    target.mLvTeacherVipArea = null;
    target.ivZZTDialog = null;
    target.tvContributioncXuemi = null;
  }
}
