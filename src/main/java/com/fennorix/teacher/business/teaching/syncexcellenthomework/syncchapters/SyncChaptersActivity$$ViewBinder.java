/*
 * Binds the seven view fields of SyncChaptersActivity to views in its layout, and clears them
 * again. bind finds each id through the Finder's findRequiredView, which reports the quoted field
 * description if the view is missing. It then casts the view to the field's declared type. unbind
 * sets the same seven fields back to null, so the activity must not use those views after unbind.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

/**
 * The target fields are package-private in SyncChaptersActivity, which is why this binder has to
 * live in the same package.
 */
public class SyncChaptersActivity$$ViewBinder<T extends com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.llVersion = finder.castView((View) finder.findRequiredView(source,
        R.id.ll_version_selection, "field 'llVersion'"), R.id.ll_version_selection, "field 'llVersion'");
    target.lvSyncChapters = finder.castView((View) finder.findRequiredView(source,
        R.id.lv_sync_chapter, "field 'lvSyncChapters'"), R.id.lv_sync_chapter, "field 'lvSyncChapters'");
    target.tvVersion = finder.castView((View) finder.findRequiredView(source,
        R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    target.ivCheck = finder.castView((View) finder.findRequiredView(source,
        R.id.iv_check, "field 'ivCheck'"), R.id.iv_check, "field 'ivCheck'");
    // castView takes its result type from the field being assigned, so page_state_view must really
    // be a StudentPageStateView or the cast fails at bind time.
    target.stateView = finder.castView((View) finder.findRequiredView(source,
        R.id.page_state_view, "field 'stateView'"), R.id.page_state_view, "field 'stateView'");
    target.tvSubject = finder.castView((View) finder.findRequiredView(source,
        R.id.tv_subject, "field 'tvSubject'"), R.id.tv_subject, "field 'tvSubject'");
    target.tvGrade = finder.castView((View) finder.findRequiredView(source,
        R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'");
  }

  /**
   * Every field assigned in bind is cleared here. A field added to one method must be added to the
   * other, or the stale view stays referenced.
   */
  public void unbind(T target) {
    target.llVersion = null;
    target.lvSyncChapters = null;
    target.tvVersion = null;
    target.ivCheck = null;
    target.stateView = null;
    target.tvSubject = null;
    target.tvGrade = null;
  }
}
