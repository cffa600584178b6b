/*
 * Binds the calendar screen's month title, two arrow images and day picker into fields, and routes
 * taps on the right block, left block and back area to the activity's methods. unbind clears only
 * the four fields; the three click listeners stay on their views.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mouth, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_mouth, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.day_picker, "field 'mDayPickerView'");
    target.mDayPickerView = finder.castView(view, R.id.day_picker, "field 'mDayPickerView'");
    // The quoted method name only labels the error raised when ll_right_block is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.ll_right_block, "method 'toTvRight'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current one has been handled, so two taps in quick succession can count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toTvRight();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_left_block, "method 'toTvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toTvLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_back, "method 'toTvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toTvFinish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvMonth = null;
    target.mIvRight = null;
    target.mIvLeft = null;
    target.mDayPickerView = null;
  }
}
