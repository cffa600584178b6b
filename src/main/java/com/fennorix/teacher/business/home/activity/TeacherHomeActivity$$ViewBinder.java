/*
 * Wires TeacherHomeActivity's eight image and text view fields to their layout views by id, and
 * clears them again. bind looks up each id in source through the finder, which requires the view
 * to be present, then casts it to the field's type. The quoted field name is passed along so the
 * finder can name the field in its error messages. unbind sets the same fields back to null so the
 * activity no longer holds the views.
 */
package com.fennorix.teacher.business.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class TeacherHomeActivity$$ViewBinder<T extends com.fennorix.teacher.business.home.activity.TeacherHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each found view is needed only until its cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_teacher_speak, "field 'tvTeacherSpeak'");
    target.tvTeacherSpeak = (TextView) finder.castView(view, R.id.tv_teacher_speak, "field 'tvTeacherSpeak'");
    view = finder.findRequiredView(source, R.id.iv_teaching, "field 'ivTeaching'");
    target.ivTeaching = (ImageView) finder.castView(view, R.id.iv_teaching, "field 'ivTeaching'");
    view = finder.findRequiredView(source, R.id.tv_myself, "field 'tvMyself'");
    target.tvMyself = (TextView) finder.castView(view, R.id.tv_myself, "field 'tvMyself'");
    view = finder.findRequiredView(source, R.id.tv_resources, "field 'tvResources'");
    target.tvResources = (TextView) finder.castView(view, R.id.tv_resources, "field 'tvResources'");
    view = finder.findRequiredView(source, R.id.iv_resources, "field 'ivResources'");
    target.ivResources = (ImageView) finder.castView(view, R.id.iv_resources, "field 'ivResources'");
    view = finder.findRequiredView(source, R.id.tv_teaching, "field 'tvTeaching'");
    target.tvTeaching = (TextView) finder.castView(view, R.id.tv_teaching, "field 'tvTeaching'");
    view = finder.findRequiredView(source, R.id.iv_teacher_speak, "field 'ivTeacherSpeak'");
    target.ivTeacherSpeak = (ImageView) finder.castView(view, R.id.iv_teacher_speak, "field 'ivTeacherSpeak'");
    view = finder.findRequiredView(source, R.id.iv_myself, "field 'ivMyself'");
    target.ivMyself = (ImageView) finder.castView(view, R.id.iv_myself, "field 'ivMyself'");
  }

  /**
   * Must clear exactly the fields that bind sets: a field bound above but left out here would keep
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTeacherSpeak = null;
    target.ivTeaching = null;
    target.tvMyself = null;
    target.tvResources = null;
    target.ivResources = null;
    target.tvTeaching = null;
    target.ivTeacherSpeak = null;
    target.ivMyself = null;
  }
}
