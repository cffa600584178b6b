/*
 * ButterKnife binder for ApplySchoolActivity. bind finds each required view by ID in the source
 * and casts it into the matching field. unbind sets all three fields back to null.
 */
package com.fennorix.teacher.business.registerclass.applyschool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class ApplySchoolActivity$$ViewBinder<T extends ApplySchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If the ID is missing from the layout, findRequiredView fails, and the field text is there to
    // name the field in the error.
    target.mBtnApplySchool = finder.castView((View) finder.findRequiredView(source, R.id.btn_apply_school, "field 'mBtnApplySchool'"), R.id.btn_apply_school, "field 'mBtnApplySchool'");
    target.mTvSchoolName = finder.castView((View) finder.findRequiredView(source, R.id.tv_school_name, "field 'mTvSchoolName'"), R.id.tv_school_name, "field 'mTvSchoolName'");
    target.mEditSchoolName = finder.castView((View) finder.findRequiredView(source, R.id.edit_school_name, "field 'mEditSchoolName'"), R.id.edit_school_name, "field 'mEditSchoolName'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.mBtnApplySchool = null;
    target.mTvSchoolName = null;
    target.mEditSchoolName = null;
  }
}
