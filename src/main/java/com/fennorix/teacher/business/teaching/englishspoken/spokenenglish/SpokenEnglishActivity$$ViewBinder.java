/*
 * Wires SpokenEnglishActivity's annotated fields and its click handler to views in the inflated
 * layout. bind looks up each required view by id, casts it to the field's type and stores it on
 * the target. It then attaches a debounced click listener that forwards to requestSpokenEnglish.
 * unbind clears the same seven view fields.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class SpokenEnglishActivity$$ViewBinder<T extends SpokenEnglishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each of
    // these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.tv_subject_department_name, "field 'tvSubjectDepartmentName'");
    target.tvSubjectDepartmentName = finder.castView(view, R.id.tv_subject_department_name, "field 'tvSubjectDepartmentName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_spoken_english, "field 'lvSpokenEnglish'");
    target.lvSpokenEnglish = finder.castView(view, R.id.lv_spoken_english, "field 'lvSpokenEnglish'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
    target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'");
    target.emptyDataView = finder.castView(view, R.id.empty_view, "field 'emptyDataView'");
    view = finder.findRequiredView(source, R.id.ll_common_header, "field 'mLlCommonHeader'");
    target.mLlCommonHeader = finder.castView(view, R.id.ll_common_header, "field 'mLlCommonHeader'");
    // The ll_version row gets a listener instead of a field, and DebouncingOnClickListener
    // suppresses rapid repeat taps before doClick runs.
    view = finder.findRequiredView(source, R.id.ll_version, "method 'requestSpokenEnglish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.requestSpokenEnglish();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvVersionName = null;
    target.tvSubjectDepartmentName = null;
    target.tvTitle = null;
    target.lvSpokenEnglish = null;
    target.tvGradeName = null;
    target.emptyDataView = null;
    target.mLlCommonHeader = null;
  }
}
