/*
 * Binds the arrange-homework screen's view fields from the layout and clears them again. bind
 * looks up each id in source with findRequiredView, which fails with an error naming the field
 * when the view is missing. It then casts the view to the field's declared type, so bind has to
 * run after the layout holding these ids is in place. unbind nulls the same fields so the screen
 * stops holding its views. A new @Bind field on the activity needs a matching line in both
 * methods.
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
 * The generic bound lets the binder write the package-private fields of ArrangeHomeworkActivity or
 * any subclass.
 */
public class ArrangeHomeworkActivity$$ViewBinder<T extends ArrangeHomeworkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field text and the repeated id are only used to describe the view in error
        // messages; a view of the wrong class fails in castView.
        target.rlSign = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign'"), R.id.rl_sign, "field 'rlSign'");
        target.llContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
        target.btnArrangeHomework = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_arrange_homework, "field 'btnArrangeHomework'"), R.id.btn_arrange_homework, "field 'btnArrangeHomework'");
        target.ivRecord = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_record, "field 'ivRecord'"), R.id.iv_record, "field 'ivRecord'");
        // gv_class must be a NoScrollGridView, since it is the grid the activity fills through its
        // class adapter.
        target.gvClass = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_class, "field 'gvClass'"), R.id.gv_class, "field 'gvClass'");
        target.shSwitchView = (ShSwitchView) finder.castView((View) finder.findRequiredView(source, R.id.switch_view, "field 'shSwitchView'"), R.id.switch_view, "field 'shSwitchView'");
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
        target.llNoArrange = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_arrange, "field 'llNoArrange'"), R.id.ll_no_arrange, "field 'llNoArrange'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvClaim = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_claim, "field 'tvClaim'"), R.id.tv_claim, "field 'tvClaim'");
        target.tvHomeworkClaim = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_homework_claim, "field 'tvHomeworkClaim'"), R.id.tv_homework_claim, "field 'tvHomeworkClaim'");
        // empty_view is the EmptyDataView that the activity pairs with scrollView for its empty
        // and retry states.
        target.emptyDataView = (EmptyDataView) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'"), R.id.empty_view, "field 'emptyDataView'");
        // The cb_all_select id feeds the CheckBox field btnAllSelect, which drives select-all.
        target.btnAllSelect = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_all_select, "field 'btnAllSelect'"), R.id.cb_all_select, "field 'btnAllSelect'");
        target.tvRecordTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'"), R.id.tv_record_time, "field 'tvRecordTime'");
        target.tvDeadlineTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'"), R.id.tv_deadline_time, "field 'tvDeadlineTime'");
    }

    @Override
    public void unbind(T target) {
        // This method clears the same set of fields that bind filled; any field left out here
        // keeps its view referenced after unbind.
        target.rlSign = null;
        target.llContent = null;
        target.btnArrangeHomework = null;
        target.ivRecord = null;
        target.gvClass = null;
        target.shSwitchView = null;
        target.scrollView = null;
        target.llNoArrange = null;
        target.tvName = null;
        target.tvClaim = null;
        target.tvHomeworkClaim = null;
        target.emptyDataView = null;
        target.btnAllSelect = null;
        target.tvRecordTime = null;
        target.tvDeadlineTime = null;
    }
}
