/*
 * ButterKnife binder for the settings screen: bind finds the required rel_edition view in the
 * source and casts it into the target's rlEdition field. Unbind sets that field back to null.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_edition, "field 'rlEdition'");
    target.rlEdition = finder.castView(view, R.id.rel_edition, "field 'rlEdition'");
  }

  @Override public void unbind(T target) {
    target.rlEdition = null;
  }
}
