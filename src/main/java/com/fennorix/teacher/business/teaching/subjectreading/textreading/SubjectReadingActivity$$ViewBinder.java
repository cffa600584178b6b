/*
 * Connects `SubjectReadingActivity` to its layout. Each annotated view is looked up by id, cast
 * and stored in the matching activity field. Four of those views also get click listeners that
 * call the activity's handler methods. `bind` must run before the activity touches these fields.
 * After `unbind` they are null again.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

/**
 * Generic over subclasses of the activity, so a subclass still gets these fields and listeners
 * filled in.
 */
public class SubjectReadingActivity$$ViewBinder<T extends SubjectReadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local `view` is reused for every lookup. Each `setOnClickListener` call therefore
    // attaches to whichever view was looked up just before it, so the order of lookup and listener
    // must stay paired.
    View view;
    // `findRequiredView` fails at bind time if the id is absent from the layout. The quoted text
    // names the field for that error message.
    view = finder.findRequiredView(source, R.id.tv_subject_reading, "field 'mTvSubReading'");
    target.mTvSubReading = finder.castView(view, R.id.tv_subject_reading, "field 'mTvSubReading'");
    view = finder.findRequiredView(source, R.id.btn_has_media, "field 'mBtnHasMedia' and method 'toIsHasMedia'");
    target.mBtnHasMedia = finder.castView(view, R.id.btn_has_media, "field 'mBtnHasMedia'");
    // `DebouncingOnClickListener` ignores further clicks until the current one has been handled,
    // so a fast double tap calls `toIsHasMedia` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toIsHasMedia();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_arranged, "field 'mBtnArranged' and method 'toArranged'");
    target.mBtnArranged = finder.castView(view, R.id.btn_arranged, "field 'mBtnArranged'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toArranged();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dsecond_name, "field 'mTvDsecondName'");
    target.mTvDsecondName = finder.castView(view, R.id.tv_dsecond_name, "field 'mTvDsecondName'");
    view = finder.findRequiredView(source, R.id.tv_departmen_name, "field 'mTvDepartmenName'");
    target.mTvDepartmenName = finder.castView(view, R.id.tv_departmen_name, "field 'mTvDepartmenName'");
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlTopic'");
    target.mRlTopic = finder.castView(view, R.id.rl_topic, "field 'mRlTopic'");
    view = finder.findRequiredView(source, R.id.btn_unarranged, "field 'mBtnUnArranged' and method 'toUnArranged'");
    target.mBtnUnArranged = finder.castView(view, R.id.btn_unarranged, "field 'mBtnUnArranged'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUnArranged();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject_name, "field 'mTvSubjectName'");
    target.mTvSubjectName = finder.castView(view, R.id.tv_subject_name, "field 'mTvSubjectName'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mPageStateView'");
    target.mPageStateView = finder.castView(view, R.id.page_state_view, "field 'mPageStateView'");
    view = finder.findRequiredView(source, R.id.lv_subject_poetry, "field 'mListViewL'");
    target.mListViewL = finder.castView(view, R.id.lv_subject_poetry, "field 'mListViewL'");
    // This id has a click handler but no field. That is why `unbind` has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_subject_grade, "method 'toSelectSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelectSubject();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvSubReading = null;
    target.mBtnHasMedia = null;
    target.mBtnArranged = null;
    target.mTvDsecondName = null;
    target.mTvDepartmenName = null;
    target.mRlTopic = null;
    target.mBtnUnArranged = null;
    target.mTvSubjectName = null;
    target.mPageStateView = null;
    target.mListViewL = null;
  }
}
