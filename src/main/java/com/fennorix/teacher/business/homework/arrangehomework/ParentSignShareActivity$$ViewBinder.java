/*
 * Binds the six views of the parent-signature share screen into the activity's fields and clears
 * them again. bind looks up each id in source and casts it to the field's type; unbind drops the
 * references so the activity no longer holds the views.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class ParentSignShareActivity$$ViewBinder<T extends ParentSignShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_share_cancel, "field 'mIvCancel'");
    target.mIvCancel = finder.castView(view, R.id.iv_share_cancel, "field 'mIvCancel'");
    view = finder.findRequiredView(source, R.id.tv_sign_02, "field 'tvSign02'");
    target.tvSign02 = finder.castView(view, R.id.tv_sign_02, "field 'tvSign02'");
    view = finder.findRequiredView(source, R.id.tv_share_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_share_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.tv_sign_01, "field 'tvSign01'");
    target.tvSign01 = finder.castView(view, R.id.tv_sign_01, "field 'tvSign01'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
  }

  @Override public void unbind(T target) {
    target.mIvCancel = null;
    target.tvSign02 = null;
    target.mTvName = null;
    target.mBtnCancel = null;
    target.tvSign01 = null;
    target.mIvShare = null;
  }
}
