/*
 * Finds the five views that the reply-list activity's fields are bound to, by resource id, casts
 * each to its field's type and assigns it, and unbind nulls the same fields.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class TeacherTalkCommentReplyListActivity$$ViewBinder<T extends TeacherTalkCommentReplyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the activity or view whose hierarchy is searched. findRequiredView fails with the
   * quoted field name if an id is missing, so every one of the five views must exist in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'mTvReplyCount'");
    target.mTvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'mTvReplyCount'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer refers to those views.
   */
  @Override public void unbind(T target) {
    target.mStateView = null;
    target.mTvReplyCount = null;
    target.mTvComment = null;
    target.mBtnBack = null;
    target.mListview = null;
  }
}
