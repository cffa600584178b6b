/*
 * Connects each of the activity's 23 annotated view fields to its widget in the inflated layout,
 * and clears them again later. bind resolves every id against source through the finder, casts the
 * view to the field's declared type and assigns it straight into the activity's package-private
 * field. unbind sets those same fields back to null. bind must run after the layout is inflated
 * and before the activity reads any of these fields; after unbind every one of them is null.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

/**
 * T is the activity or a subclass of it, so the fields can be written directly because they share
 * a package with this binder.
 */
public class WeekExamResultActivity$$ViewBinder<T extends com.fennorix.teacher.business.homework.weekexamreport.WeekExamResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception whose message includes the field description when an id
   * is absent from source. So a layout missing any of these ids fails at the first missing one,
   * and the fields assigned before it stay set. castView casts to the type inferred from the field
   * being assigned, and a widget of another class fails there; for example, tv_score_f must be an
   * SXTextView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines below looks up one id and then
    // casts the result.
    View view;
    view = finder.findRequiredView(source, R.id.tv_wrong_f, "field 'tvRankFWrong'");
    target.tvRankFWrong = finder.castView(view, R.id.tv_wrong_f, "field 'tvRankFWrong'");
    view = finder.findRequiredView(source, R.id.tv_score_f, "field 'tvRankFScore'");
    target.tvRankFScore = finder.castView(view, R.id.tv_score_f, "field 'tvRankFScore'");
    view = finder.findRequiredView(source, R.id.tv_name_s, "field 'tvRankSName'");
    target.tvRankSName = finder.castView(view, R.id.tv_name_s, "field 'tvRankSName'");
    view = finder.findRequiredView(source, R.id.tv_score_s, "field 'tvRankSScore'");
    target.tvRankSScore = finder.castView(view, R.id.tv_score_s, "field 'tvRankSScore'");
    view = finder.findRequiredView(source, R.id.tv_score_t, "field 'tvRankTScore'");
    target.tvRankTScore = finder.castView(view, R.id.tv_score_t, "field 'tvRankTScore'");
    view = finder.findRequiredView(source, R.id.tv_wrong_t, "field 'tvRankTWrong'");
    target.tvRankTWrong = finder.castView(view, R.id.tv_wrong_t, "field 'tvRankTWrong'");
    view = finder.findRequiredView(source, R.id.tv_time_t, "field 'tvRankTTime'");
    target.tvRankTTime = finder.castView(view, R.id.tv_time_t, "field 'tvRankTTime'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    // scrollview must be a ScrollView, because the activity draws this view into the share image
    // and reads its children.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mPageStateView'");
    target.mPageStateView = finder.castView(view, R.id.page_state_view, "field 'mPageStateView'");
    view = finder.findRequiredView(source, R.id.tv_wrong_s, "field 'tvRankSWrong'");
    target.tvRankSWrong = finder.castView(view, R.id.tv_wrong_s, "field 'tvRankSWrong'");
    view = finder.findRequiredView(source, R.id.tv_mean_time_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_mean_time_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.iv_head_s, "field 'ivHeadS'");
    target.ivHeadS = finder.castView(view, R.id.iv_head_s, "field 'ivHeadS'");
    view = finder.findRequiredView(source, R.id.iv_head_t, "field 'ivHeadT'");
    target.ivHeadT = finder.castView(view, R.id.iv_head_t, "field 'ivHeadT'");
    // lv_result must be of the ListViewforScrollView type declared for lvResult, otherwise the
    // cast fails.
    view = finder.findRequiredView(source, R.id.lv_result, "field 'lvResult'");
    target.lvResult = finder.castView(view, R.id.lv_result, "field 'lvResult'");
    view = finder.findRequiredView(source, R.id.tv_average, "field 'tvAverage'");
    target.tvAverage = finder.castView(view, R.id.tv_average, "field 'tvAverage'");
    view = finder.findRequiredView(source, R.id.tv_time_f, "field 'tvRankFTime'");
    target.tvRankFTime = finder.castView(view, R.id.tv_time_f, "field 'tvRankFTime'");
    view = finder.findRequiredView(source, R.id.tv_name_f, "field 'tvRankFName'");
    target.tvRankFName = finder.castView(view, R.id.tv_name_f, "field 'tvRankFName'");
    view = finder.findRequiredView(source, R.id.tv_mean_time_minute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tv_mean_time_minute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.iv_head_f, "field 'ivHeadF'");
    target.ivHeadF = finder.castView(view, R.id.iv_head_f, "field 'ivHeadF'");
    view = finder.findRequiredView(source, R.id.tv_time_s, "field 'tvRankSTime'");
    target.tvRankSTime = finder.castView(view, R.id.tv_time_s, "field 'tvRankSTime'");
    view = finder.findRequiredView(source, R.id.tv_name_t, "field 'tvRankTName'");
    target.tvRankTName = finder.castView(view, R.id.tv_name_t, "field 'tvRankTName'");
  }

  /**
   * Clears exactly the 23 fields that bind assigned, so the activity stops holding its widgets and
   * any later use sees null. The views themselves are not touched.
   */
  @Override
  public void unbind(T target) {
    target.tvRankFWrong = null;
    target.tvRankFScore = null;
    target.tvRankSName = null;
    target.tvRankSScore = null;
    target.tvRankTScore = null;
    target.tvRankTWrong = null;
    target.tvRankTTime = null;
    target.tvSubject = null;
    target.tvClass = null;
    target.mScrollView = null;
    target.mPageStateView = null;
    target.tvRankSWrong = null;
    target.tvSecond = null;
    target.ivHeadS = null;
    target.ivHeadT = null;
    target.lvResult = null;
    target.tvAverage = null;
    target.tvRankFTime = null;
    target.tvRankFName = null;
    target.tvMinute = null;
    target.ivHeadF = null;
    target.tvRankSTime = null;
    target.tvRankTName = null;
  }
}
