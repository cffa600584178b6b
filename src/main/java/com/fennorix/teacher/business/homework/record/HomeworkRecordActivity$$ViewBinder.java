/*
 * Wires the activity's annotated view fields to views in the layout and clears them again.
 * ButterKnife runs bind, which looks up each of the sixteen ids in the source through the finder
 * and casts the view to its field's type. The activity's code dereferences these fields, so bind
 * has to run before that code does. unbind sets the same sixteen fields back to null so the
 * activity stops holding the views.
 */
package com.fennorix.teacher.business.homework.record;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class HomeworkRecordActivity$$ViewBinder<T extends HomeworkRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the id is absent, so
    // every one of these ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.iv_check_state, "field 'mIvCheckState'");
    target.mIvCheckState = finder.castView(view, R.id.iv_check_state, "field 'mIvCheckState'");
    view = finder.findRequiredView(source, R.id.tv_check_subject, "field 'mTvCheckSubject'");
    target.mTvCheckSubject = finder.castView(view, R.id.tv_check_subject, "field 'mTvCheckSubject'");
    view = finder.findRequiredView(source, R.id.ll_check_type, "field 'mLlCheckType'");
    target.mLlCheckType = finder.castView(view, R.id.ll_check_type, "field 'mLlCheckType'");
    view = finder.findRequiredView(source, R.id.ll_check_date, "field 'mLlCheckDate'");
    target.mLlCheckDate = finder.castView(view, R.id.ll_check_date, "field 'mLlCheckDate'");
    view = finder.findRequiredView(source, R.id.lv_homework_record, "field 'lvHomeworkRecord'");
    target.lvHomeworkRecord = finder.castView(view, R.id.lv_homework_record, "field 'lvHomeworkRecord'");
    // The divider fields are declared as plain View, so the found view is assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.line1, "field 'lineF'");
    target.lineF = view;
    view = finder.findRequiredView(source, R.id.iv_check_subject, "field 'mIvCheckSubject'");
    target.mIvCheckSubject = finder.castView(view, R.id.iv_check_subject, "field 'mIvCheckSubject'");
    view = finder.findRequiredView(source, R.id.tv_zhouce, "field 'tvZhouce'");
    target.tvZhouce = finder.castView(view, R.id.tv_zhouce, "field 'tvZhouce'");
    view = finder.findRequiredView(source, R.id.line2, "field 'lineS'");
    target.lineS = view;
    view = finder.findRequiredView(source, R.id.lv_articletype, "field 'lvSelectFilter'");
    target.lvSelectFilter = finder.castView(view, R.id.lv_articletype, "field 'lvSelectFilter'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'");
    target.emptyDataView = finder.castView(view, R.id.empty_view, "field 'emptyDataView'");
    view = finder.findRequiredView(source, R.id.tv_unarranged, "field 'tvUnArranged'");
    target.tvUnArranged = finder.castView(view, R.id.tv_unarranged, "field 'tvUnArranged'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.framelayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.tv_homework, "field 'tvHomework'");
    target.tvHomework = finder.castView(view, R.id.tv_homework, "field 'tvHomework'");
    view = finder.findRequiredView(source, R.id.tv_check_state, "field 'mTvCheckState'");
    target.mTvCheckState = finder.castView(view, R.id.tv_check_state, "field 'mTvCheckState'");
    view = finder.findRequiredView(source, R.id.rel_correct_record, "field 'relCorrectRecord'");
    target.relCorrectRecord = finder.castView(view, R.id.rel_correct_record, "field 'relCorrectRecord'");
  }

  @Override
  public void unbind(T target) {
    // Clears fields in the same set that bind filled; any field added to bind needs a matching
    // line here.
    target.mIvCheckState = null;
    target.mTvCheckSubject = null;
    target.mLlCheckType = null;
    target.mLlCheckDate = null;
    target.lvHomeworkRecord = null;
    target.lineF = null;
    target.mIvCheckSubject = null;
    target.tvZhouce = null;
    target.lineS = null;
    target.lvSelectFilter = null;
    target.emptyDataView = null;
    target.tvUnArranged = null;
    target.mFrameLayout = null;
    target.tvHomework = null;
    target.mTvCheckState = null;
    target.relCorrectRecord = null;
  }
}
