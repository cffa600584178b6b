/*
 * Connects the views of the synchronized excellent-homework screen to the activity's fields and
 * releases them again. bind looks up twenty resource ids in the source, casts each view and stores
 * it in the matching field of the target. unbind sets the same twenty fields back to null. The
 * activity's @Bind annotations name the same ids, so a field added or removed there has to be
 * matched by a pair of lines in bind and a line in unbind.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fennorix.teacher.R;

/**
 * Writes straight into the target's fields, so those fields must stay reachable from this package
 * and cannot be made private in the activity. Because the binder is generic over any subclass of
 * the activity, a subclass gets the same bindings.
 */
public class SyncExcellentHomeworkActivity$$ViewBinder<T extends SyncExcellentHomeworkActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The cast on each findRequiredView call only
        // narrows the returned value to View before castView converts it to the field's type.
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error. The layout that holds all twenty ids must therefore already be
        // set on the source when bind runs.
        view = (View) finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
        // castView converts the view to the declared type of btnAll. A view of another class under
        // this id fails here, during binding, rather than at first use.
        target.btnAll = finder.castView(view, R.id.btn_all, "field 'btnAll'");
        view = (View) finder.findRequiredView(source, R.id.ll_version_selection, "field 'llVersion'");
        target.llVersion = finder.castView(view, R.id.ll_version_selection, "field 'llVersion'");
        view = (View) finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
        view = (View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = (View) finder.findRequiredView(source, R.id.lv_all_homework, "field 'lvAllHomework'");
        target.lvAllHomework = finder.castView(view, R.id.lv_all_homework, "field 'lvAllHomework'");
        view = (View) finder.findRequiredView(source, R.id.tv_arranged_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_arranged_state, "field 'tvState'");
        view = (View) finder.findRequiredView(source, R.id.rl_arranged_state, "field 'mRlDialog'");
        target.mRlDialog = finder.castView(view, R.id.rl_arranged_state, "field 'mRlDialog'");
        view = (View) finder.findRequiredView(source, R.id.btn_unit, "field 'btnUnit'");
        target.btnUnit = finder.castView(view, R.id.btn_unit, "field 'btnUnit'");
        view = (View) finder.findRequiredView(source, R.id.tv_click, "field 'tvClick'");
        target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
        view = (View) finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
        target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
        view = (View) finder.findRequiredView(source, R.id.btn_my_homework, "field 'btnMore'");
        target.btnMore = finder.castView(view, R.id.btn_my_homework, "field 'btnMore'");
        view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = (View) finder.findRequiredView(source, R.id.iv_arranged_state, "field 'ivState'");
        target.ivState = finder.castView(view, R.id.iv_arranged_state, "field 'ivState'");
        view = (View) finder.findRequiredView(source, R.id.btn_basic, "field 'btnBasic'");
        target.btnBasic = finder.castView(view, R.id.btn_basic, "field 'btnBasic'");
        view = (View) finder.findRequiredView(source, R.id.ll_common_header, "field 'mLlCommonHeader'");
        target.mLlCommonHeader = finder.castView(view, R.id.ll_common_header, "field 'mLlCommonHeader'");
        view = (View) finder.findRequiredView(source, R.id.ll_arranged_state, "field 'llState'");
        target.llState = finder.castView(view, R.id.ll_arranged_state, "field 'llState'");
        view = (View) finder.findRequiredView(source, R.id.tv_unarranged, "field 'mTvUnArranged'");
        target.mTvUnArranged = finder.castView(view, R.id.tv_unarranged, "field 'mTvUnArranged'");
        view = (View) finder.findRequiredView(source, R.id.tv_arranged, "field 'mTvArranged'");
        target.mTvArranged = finder.castView(view, R.id.tv_arranged, "field 'mTvArranged'");
        view = (View) finder.findRequiredView(source, R.id.btn_elavate, "field 'btnEla'");
        target.btnEla = finder.castView(view, R.id.btn_elavate, "field 'btnEla'");
        view = (View) finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
        target.stateView = finder.castView(view, R.id.page_state_view, "field 'stateView'");
    }

    /**
     * Clears every field that bind filled. After unbinding, the target holds no references to
     * these views, and any later access to them sees null.
     */
    @Override
    public void unbind(T target) {
        target.btnAll = null;
        target.llVersion = null;
        target.tvSubject = null;
        target.tvGrade = null;
        target.lvAllHomework = null;
        target.tvState = null;
        target.mRlDialog = null;
        target.btnUnit = null;
        target.tvClick = null;
        target.ivCheck = null;
        target.btnMore = null;
        target.tvVersion = null;
        target.ivState = null;
        target.btnBasic = null;
        target.mLlCommonHeader = null;
        target.llState = null;
        target.mTvUnArranged = null;
        target.mTvArranged = null;
        target.btnEla = null;
        target.stateView = null;
    }
}
