/*
 * Wires the views of the holiday homework screen into the fields of a HolidayHomeworkActivity
 * through ButterKnife. bind fetches ten views by id from source with findRequiredView and casts
 * each one to its field's type with castView. unbind sets those same ten fields back to null. The
 * quoted strings name the target field for each lookup.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.ArrangedCheckButton;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class HolidayHomeworkActivity$$ViewBinder<T extends HolidayHomeworkActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup goes through findRequiredView, so each of the ten ids must be present in the
     * view hierarchy reached through source. Each found view then goes to castView with the same
     * id and description to produce the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_common_header, "field 'mLlCommonHeader'");
        target.mLlCommonHeader = (LinearLayout) finder.castView(view, R.id.ll_common_header, "field 'mLlCommonHeader'");
        view = (View) finder.findRequiredView(source, R.id.btn_unarranged, "field 'btnUnarranged'");
        target.btnUnarranged = (ArrangedCheckButton) finder.castView(view, R.id.btn_unarranged, "field 'btnUnarranged'");
        view = (View) finder.findRequiredView(source, R.id.btn_arranged, "field 'btnArranged'");
        target.btnArranged = (ArrangedCheckButton) finder.castView(view, R.id.btn_arranged, "field 'btnArranged'");
        view = (View) finder.findRequiredView(source, R.id.ll_version_selection, "field 'llVersion'");
        target.llVersion = (LinearLayout) finder.castView(view, R.id.ll_version_selection, "field 'llVersion'");
        view = (View) finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
        target.ivCheck = (ImageView) finder.castView(view, R.id.iv_check, "field 'ivCheck'");
        view = (View) finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = (TextView) finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
        view = (View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = (TextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = (View) finder.findRequiredView(source, R.id.lv_all_homework, "field 'lvAllHomework'");
        // lv_all_homework becomes a ScrollStateListView, the list whose head-visibility callbacks
        // the activity uses to fade its pinned header.
        target.lvAllHomework = (ScrollStateListView) finder.castView(view, R.id.lv_all_homework, "field 'lvAllHomework'");
        view = (View) finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
        target.stateView = (StudentPageStateView) finder.castView(view, R.id.page_state_view, "field 'stateView'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    /**
     * Releases the ten references set by bind, so the activity keeps no views after unbinding. Any
     * later use of these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mLlCommonHeader = null;
        target.btnUnarranged = null;
        target.btnArranged = null;
        target.llVersion = null;
        target.ivCheck = null;
        target.tvSubject = null;
        target.tvGrade = null;
        target.lvAllHomework = null;
        target.stateView = null;
        target.tvTitle = null;
    }
}
