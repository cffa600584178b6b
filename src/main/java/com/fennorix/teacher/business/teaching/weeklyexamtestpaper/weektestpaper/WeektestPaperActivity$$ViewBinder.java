/*
 * Connects eight views from the weekly test paper screen's layout to the matching fields of
 * WeektestPaperActivity by resource id, and clears them again. bind first finds each required view
 * under source and then casts it to the field's type. unbind nulls the same fields. The
 * description string passed with each id names the target field. findRequiredView uses it when it
 * reports an id that is absent.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class WeektestPaperActivity$$ViewBinder<T extends com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.WeektestPaperActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two steps: look the view up, then cast it. The cast result is typed by the
   * receiving field, so a layout view of a different class fails here rather than later. The pairs
   * are independent of one another, so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlTopic'");
    target.mRlTopic = finder.castView(view, R.id.rl_topic, "field 'mRlTopic'");
    view = finder.findRequiredView(source, R.id.tv_curriculum, "field 'mTvDepartmenName'");
    target.mTvDepartmenName = finder.castView(view, R.id.tv_curriculum, "field 'mTvDepartmenName'");
    view = finder.findRequiredView(source, R.id.tv_recitation_poetry, "field 'mTvRecitationPoetry'");
    target.mTvRecitationPoetry = finder.castView(view, R.id.tv_recitation_poetry, "field 'mTvRecitationPoetry'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
    target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
    view = finder.findRequiredView(source, R.id.tv_teaching_name, "field 'mTeachingName'");
    target.mTeachingName = finder.castView(view, R.id.tv_teaching_name, "field 'mTeachingName'");
    view = finder.findRequiredView(source, R.id.lv_week_test_list, "field 'mListViewL'");
    target.mListViewL = finder.castView(view, R.id.lv_week_test_list, "field 'mListViewL'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'mLlGrade'");
    target.mLlGrade = finder.castView(view, R.id.ll_grade, "field 'mLlGrade'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds these views. Code
   * must not touch any of them again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.mRlTopic = null;
    target.mTvDepartmenName = null;
    target.mTvRecitationPoetry = null;
    target.mStateView = null;
    target.mTvGrade = null;
    target.mTeachingName = null;
    target.mListViewL = null;
    target.mLlGrade = null;
  }
}
