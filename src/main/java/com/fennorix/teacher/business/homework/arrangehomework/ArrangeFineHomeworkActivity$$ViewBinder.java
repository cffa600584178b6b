/*
 * ButterKnife view binder for ArrangeFineHomeworkActivity. bind looks up each of fifteen views by
 * resource id in source through the Finder, casts it to its field's type and stores it on the
 * target. unbind sets the same fifteen fields back to null.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.sevenheaven.iosswitch.ShSwitchView;

/**
 * Typed on T, so one binder serves ArrangeFineHomeworkActivity and any subclass of it.
 */
public class ArrangeFineHomeworkActivity$$ViewBinder<T extends ArrangeFineHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line finds a required view by id and then casts it. The quoted field description goes
   * into the exception ButterKnife throws when a view is missing or has the wrong type, so a
   * layout without one of these ids fails here during binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivPlayRecord = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play_record, "field 'ivPlayRecord'"), R.id.iv_play_record, "field 'ivPlayRecord'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.llNoArrange = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_arrange, "field 'llNoArrange'"), R.id.ll_no_arrange, "field 'llNoArrange'");
    // The CheckBox with id cb_all_select is stored in the field named btnAllSelect; when editing
    // the layout, search by the id rather than the field name.
    target.btnAllSelect = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_all_select, "field 'btnAllSelect'"), R.id.cb_all_select, "field 'btnAllSelect'");
    // ShSwitchView comes from the iosswitch library; the cast fails if switch_view in the layout
    // is a different view type.
    target.shSwitchView = (ShSwitchView) finder.castView((View) finder.findRequiredView(source, R.id.switch_view, "field 'shSwitchView'"), R.id.switch_view, "field 'shSwitchView'");
    target.rlSign = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign'"), R.id.rl_sign, "field 'rlSign'");
    target.tvRecordTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'"), R.id.tv_record_time, "field 'tvRecordTime'");
    target.tvDeadlineTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'"), R.id.tv_deadline_time, "field 'tvDeadlineTime'");
    target.gvClass = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_class, "field 'gvClass'"), R.id.gv_class, "field 'gvClass'");
    target.emptyDataView = (EmptyDataView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'"), R.id.empty_view, "field 'emptyDataView'");
    target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    target.btnArrangeHomework = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_arrange_homework, "field 'btnArrangeHomework'"), R.id.btn_arrange_homework, "field 'btnArrangeHomework'");
    target.llContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
    target.tvHomeworkClaim = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_homework_claim, "field 'tvHomeworkClaim'"), R.id.tv_homework_claim, "field 'tvHomeworkClaim'");
    target.ivRecord = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'"), R.id.iv_record, "field 'ivRecord'");
  }

  /**
   * Clears every field that bind filled, so the activity holds no view references once unbound. A
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.ivPlayRecord = null;
    target.tvName = null;
    target.llNoArrange = null;
    target.btnAllSelect = null;
    target.shSwitchView = null;
    target.rlSign = null;
    target.tvRecordTime = null;
    target.tvDeadlineTime = null;
    target.gvClass = null;
    target.emptyDataView = null;
    target.scrollView = null;
    target.btnArrangeHomework = null;
    target.llContent = null;
    target.tvHomeworkClaim = null;
    target.ivRecord = null;
  }
}
