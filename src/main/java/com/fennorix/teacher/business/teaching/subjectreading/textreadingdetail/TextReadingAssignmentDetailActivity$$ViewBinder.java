/*
 * Links the detail activity's seven view fields to views in its inflated layout and clears them
 * again. bind looks up each id with findRequiredView and converts the result to the field's type
 * with castView. The description string is used in the error raised when the id is missing. unbind
 * sets every one of the seven fields back to null, so the activity stops holding the views.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.player.VoicePlayerView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class TextReadingAssignmentDetailActivity$$ViewBinder<T extends com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without any one of these seven ids fails the whole bind
   * with a message naming the field, e.g. "field 'mIvControl'" for iv_result_control.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvControl = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_result_control, "field 'mIvControl'"), R.id.iv_result_control, "field 'mIvControl'");
    target.mLlResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_check_result, "field 'mLlResult'"), R.id.ll_check_result, "field 'mLlResult'");
    target.mTvArranged = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_arranged_homework, "field 'mTvArranged'"), R.id.tv_arranged_homework, "field 'mTvArranged'");
    target.mPlayerView = (VoicePlayerView) finder.castView((View) finder.findRequiredView(source, R.id.player_view, "field 'mPlayerView'"), R.id.player_view, "field 'mPlayerView'");
    target.mTNBTitle = (TeacherNavigationBar) finder.castView((View) finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'"), R.id.tnb_title, "field 'mTNBTitle'");
    target.mTvClassPlay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class_play, "field 'mTvClassPlay'"), R.id.tv_class_play, "field 'mTvClassPlay'");
    target.mStateView = (StudentPageStateView) finder.castView((View) finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'"), R.id.page_state_view, "field 'mStateView'");
  }

  /**
   * After this runs, the activity's bound view fields are null, so any code touching them must run
   * before unbind.
   */
  @Override public void unbind(T target) {
    target.mIvControl = null;
    target.mLlResult = null;
    target.mTvArranged = null;
    target.mPlayerView = null;
    target.mTNBTitle = null;
    target.mTvClassPlay = null;
    target.mStateView = null;
  }
}
