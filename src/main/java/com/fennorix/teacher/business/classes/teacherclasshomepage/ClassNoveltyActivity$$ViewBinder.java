/*
 * Copies seven views from the activity's layout into the activity's fields, and clears them again.
 * bind looks up each view by its resource id and casts it to the field's type. unbind sets the
 * same seven fields back to null.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class ClassNoveltyActivity$$ViewBinder<T extends ClassNoveltyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking one of these ids fails here with the quoted field
   * name in the message instead of leaving that field null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.lvClass = finder.castView(finder.findRequiredView(source, R.id.lv_class, "field 'lvClass'"), R.id.lv_class, "field 'lvClass'");
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    target.ivSetting = finder.castView(finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'"), R.id.iv_setting, "field 'ivSetting'");
    target.stateView = finder.castView(finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'"), R.id.page_state_view, "field 'stateView'");
    target.btnBack = finder.castView(finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
    target.tvClassJoin = finder.castView(finder.findRequiredView(source, R.id.tv_class_jnumber, "field 'tvClassJoin'"), R.id.tv_class_jnumber, "field 'tvClassJoin'");
    target.tvSetting = finder.castView(finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'"), R.id.tv_setting, "field 'tvSetting'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field set there but not nulled here would
   * keep its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.lvClass = null;
    target.tvClassName = null;
    target.ivSetting = null;
    target.stateView = null;
    target.btnBack = null;
    target.tvClassJoin = null;
    target.tvSetting = null;
  }
}
