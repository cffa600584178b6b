/*
 * Binds the six view fields of SyncChaptersDetailListActivity, including the navigation bar and
 * the two ArrangedCheckButtons, to views in its layout. bind finds each required id through the
 * Finder and casts it to the field's type, failing with the quoted description if the id is
 * absent. unbind nulls the same six fields afterwards.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.ArrangedCheckButton;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class SyncChaptersDetailListActivity$$ViewBinder<T extends com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetailListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The page_state_view id is also used by SyncChaptersActivity; each binder resolves it inside
   * its own activity's layout.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLvChapterDetail = finder.castView((View) finder.findRequiredView(source,
        R.id.lv_sync_chapter_detail_list, "field 'mLvChapterDetail'"), R.id.lv_sync_chapter_detail_list, "field 'mLvChapterDetail'");
    target.mPageStateView = finder.castView((View) finder.findRequiredView(source,
        R.id.page_state_view, "field 'mPageStateView'"), R.id.page_state_view, "field 'mPageStateView'");
    target.llArrangedState = finder.castView((View) finder.findRequiredView(source,
        R.id.ll_arranged_state, "field 'llArrangedState'"), R.id.ll_arranged_state, "field 'llArrangedState'");
    target.teacherNavigationBar = finder.castView((View) finder.findRequiredView(source,
        R.id.teacher_bar, "field 'teacherNavigationBar'"), R.id.teacher_bar, "field 'teacherNavigationBar'");
    // The two filter buttons must be ArrangedCheckButton instances in the layout, or castView
    // fails here.
    target.btnUnarranged = finder.castView((View) finder.findRequiredView(source,
        R.id.btn_unarranged, "field 'btnUnarranged'"), R.id.btn_unarranged, "field 'btnUnarranged'");
    target.btnArranged = finder.castView((View) finder.findRequiredView(source,
        R.id.btn_arranged, "field 'btnArranged'"), R.id.btn_arranged, "field 'btnArranged'");
  }

  /**
   * Clears exactly the six fields bound above; add or remove fields in both methods together.
   */
  public void unbind(T target) {
    target.mLvChapterDetail = null;
    target.mPageStateView = null;
    target.llArrangedState = null;
    target.teacherNavigationBar = null;
    target.btnUnarranged = null;
    target.btnArranged = null;
  }
}
