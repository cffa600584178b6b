/*
 * ButterKnife-style binder for RecitationPoetryActivity. bind finds nine required views by id in
 * source, casts each to its field's type and assigns it to the target. unbind nulls the same nine
 * fields.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class RecitationPoetryActivity$$ViewBinder<T extends RecitationPoetryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name when the id is missing, and castView fails if the
   * view is not of the field's type. Both arranged and unarranged filter buttons must be
   * RecitationPoetryCheckButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.tv_recitation_poetry, "field 'mTvRecitationPoetry'");
    target.mTvRecitationPoetry = (TextView) finder.castView(view, R.id.tv_recitation_poetry, "field 'mTvRecitationPoetry'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = (StudentPageStateView) finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.cn_arranged, "field 'mArranged'");
    target.mArranged = (RecitationPoetryCheckButton) finder.castView(view, R.id.cn_arranged, "field 'mArranged'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'mLlGrade'");
    target.mLlGrade = (LinearLayout) finder.castView(view, R.id.ll_grade, "field 'mLlGrade'");
    // The id tv_curriculum fills mTvDepartmenName here; the activity separately looks up the same
    // id inside its inflated header, which is a different view tree.
    view = finder.findRequiredView(source, R.id.tv_curriculum, "field 'mTvDepartmenName'");
    target.mTvDepartmenName = (TextView) finder.castView(view, R.id.tv_curriculum, "field 'mTvDepartmenName'");
    // This list is the RefreshListViewL on which the activity sets its header, adapter, refresh
    // and scroll listeners.
    view = finder.findRequiredView(source, R.id.lv_recitation_poetry, "field 'mListViewL'");
    target.mListViewL = (RefreshListViewL) finder.castView(view, R.id.lv_recitation_poetry, "field 'mListViewL'");
    view = finder.findRequiredView(source, R.id.cn_unarranged, "field 'mUnArranged'");
    target.mUnArranged = (RecitationPoetryCheckButton) finder.castView(view, R.id.cn_unarranged, "field 'mUnArranged'");
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlTopic'");
    target.mRlTopic = (RelativeLayout) finder.castView(view, R.id.rl_topic, "field 'mRlTopic'");
  }

  /**
   * Clears every field bound above, so the activity holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.mTvGrade = null;
    target.mTvRecitationPoetry = null;
    target.mStateView = null;
    target.mArranged = null;
    target.mLlGrade = null;
    target.mTvDepartmenName = null;
    target.mListViewL = null;
    target.mUnArranged = null;
    target.mRlTopic = null;
  }
}
