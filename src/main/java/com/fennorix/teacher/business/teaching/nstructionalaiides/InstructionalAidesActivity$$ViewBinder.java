/*
 * ButterKnife-style binder for InstructionalAidesActivity. bind looks up the aides ScrollView and
 * the banner layout in source and assigns them to the target's fields. unbind clears those fields
 * again.
 */
package com.fennorix.teacher.business.teaching.nstructionalaiides;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.bannerview.BannerLayout;

public class InstructionalAidesActivity$$ViewBinder<T extends InstructionalAidesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the description string, which names the field for the error raised
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.sv_aides, "field 'mSvAides'");
    target.mSvAides = (ScrollView) finder.castView(view, R.id.sv_aides, "field 'mSvAides'");
    view = finder.findRequiredView(source, R.id.banner_home_ad, "field 'mBanner'");
    target.mBanner = (BannerLayout) finder.castView(view, R.id.banner_home_ad, "field 'mBanner'");
  }

  /**
   * Nulls exactly the two fields that bind set, so the activity holds no view references
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.mSvAides = null;
    target.mBanner = null;
  }
}
