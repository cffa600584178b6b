/*
 * Binds the navigation bar with id tnb_title into the activity's mTNBTitle field on bind and
 * clears it on unbind; findRequiredView fails rather than leaving the field null when the view is
 * absent.
 */
package com.fennorix.teacher.business.homework.lookhomework.electronichomework;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;

// Generated code from Butter Knife. Do not modify!
public class ElectronicHomeworkPreviewActivity$$ViewBinder<T extends com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'");
    target.mTNBTitle = finder.castView(view, R.id.tnb_title, "field 'mTNBTitle'");
  }

  @Override public void unbind(T target) {
    // Clearing the reference lets the navigation bar be released with the activity after
    // unbinding.
    target.mTNBTitle = null;
  }
}
