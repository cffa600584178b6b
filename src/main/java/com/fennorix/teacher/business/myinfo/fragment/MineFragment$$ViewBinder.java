/*
 * Binds MineFragment's eight annotated view fields: each view is found by its ID in the source,
 * cast to the field's type and assigned to the target. unbind later sets the same fields back to
 * null. findRequiredView fails with the quoted field description when an ID is not in the inflated
 * layout, so every ID listed here must exist in fragment_mine.
 */
package com.fennorix.teacher.business.myinfo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class MineFragment$$ViewBinder<T extends com.fennorix.teacher.business.myinfo.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs during ButterKnife.bind(this, view) in MineFragment.onCreateView, so these fields are
   * null until then. Each pair of lines looks up one view and then casts it using the same ID and
   * description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_point_count, "field 'mTvPointCount'");
    target.mTvPointCount = finder.castView(view, R.id.tv_point_count, "field 'mTvPointCount'");
    view = finder.findRequiredView(source, R.id.tv_audit, "field 'tvAudit'");
    target.tvAudit = finder.castView(view, R.id.tv_audit, "field 'tvAudit'");
    view = finder.findRequiredView(source, R.id.tv_wealth_count, "field 'mTvWealthCount'");
    target.mTvWealthCount = finder.castView(view, R.id.tv_wealth_count, "field 'mTvWealthCount'");
    view = finder.findRequiredView(source, R.id.tv_honor_count, "field 'mTvHonorCount'");
    target.mTvHonorCount = finder.castView(view, R.id.tv_honor_count, "field 'mTvHonorCount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_certification, "field 'ivCertification'");
    target.ivCertification = finder.castView(view, R.id.iv_certification, "field 'ivCertification'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'");
    target.mIvUserHead = finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
  }

  /**
   * Clears exactly the fields that bind assigned, so that after this call the fragment keeps no
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.mTvPointCount = null;
    target.tvAudit = null;
    target.mTvWealthCount = null;
    target.mTvHonorCount = null;
    target.mTvName = null;
    target.swipeRefreshLayout = null;
    target.ivCertification = null;
    target.mIvUserHead = null;
  }
}
