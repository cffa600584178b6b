/*
 * Binds the four views the version screening screen uses by looking each id up in the source and
 * casting it to its field's type. If a required view is absent, ButterKnife fails with the quoted
 * field name. unbind clears the same fields again.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class VersionScreeningActivity$$ViewBinder<T extends VersionScreeningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTvConfirm = finder.castView((View) finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'"), R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTNBTitleView = finder.castView((View) finder.findRequiredView(source, R.id.titleView, "field 'mTNBTitleView'"), R.id.titleView, "field 'mTNBTitleView'");
    target.mListview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'");
    target.mLlConfirm = finder.castView((View) finder.findRequiredView(source, R.id.ll_confirm, "field 'mLlConfirm'"), R.id.ll_confirm, "field 'mLlConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the four fields set in bind, so the activity holds no references to views of a
    // layout that is gone.
    target.mTvConfirm = null;
    target.mTNBTitleView = null;
    target.mListview = null;
    target.mLlConfirm = null;
  }
}
