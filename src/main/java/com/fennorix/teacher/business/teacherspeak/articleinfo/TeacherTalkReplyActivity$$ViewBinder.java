/*
 * Connects the four views of the reply screen's layout to TeacherTalkReplyActivity's
 * package-private fields by resource id, and clears them again. bind must run before the activity
 * touches those fields. ButterKnife's findRequiredView throws when an id is absent from source,
 * naming the field in its message. unbind nulls the same four fields so the activity no longer
 * holds the views.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherTalkReplyActivity$$ViewBinder<T extends TeacherTalkReplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_reply_send, "field 'btnReplySend'");
    target.btnReplySend = (TextView) finder.castView(view, R.id.btn_reply_send, "field 'btnReplySend'");
    view = finder.findRequiredView(source, R.id.et_reply_comment_content, "field 'etRelyContent'");
    target.etRelyContent = (EditText) finder.castView(view, R.id.et_reply_comment_content, "field 'etRelyContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = (TextView) finder.castView(view, R.id.tv_close, "field 'tvClose'");
  }

  @Override
  public void unbind(T target) {
    target.btnReplySend = null;
    target.etRelyContent = null;
    target.tvTitle = null;
    target.tvClose = null;
  }
}
