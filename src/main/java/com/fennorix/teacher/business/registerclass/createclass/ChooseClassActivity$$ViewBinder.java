/*
 * Binds and releases the view fields of ChooseClassActivity. bind looks up each required view by
 * resource id in the given source and casts it to the field's type; unbind nulls the same eight
 * fields. The quoted field descriptions are passed to ButterKnife for its error message when a
 * required view is absent or of the wrong type.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;

public class ChooseClassActivity$$ViewBinder<T extends ChooseClassActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The lookups do not depend on each other, but every id must exist in the inflated layout
        // or binding fails.
        target.mGvClass = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_class, "field 'mGvClass'"), R.id.gv_class, "field 'mGvClass'");
        target.mLvGrade = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_grade, "field 'mLvGrade'"), R.id.lv_grade, "field 'mLvGrade'");
        target.mTvSchoolName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school_name, "field 'mTvSchoolName'"), R.id.tv_school_name, "field 'mTvSchoolName'");
        target.mBntCreateClass = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_create_class, "field 'mBntCreateClass'"), R.id.btn_create_class, "field 'mBntCreateClass'");
        target.mRgSection = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_section, "field 'mRgSection'"), R.id.rg_section, "field 'mRgSection'");
        target.llView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_view, "field 'llView'"), R.id.ll_view, "field 'llView'");
        target.tvCurrentClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_class, "field 'tvCurrentClass'"), R.id.tv_current_class, "field 'tvCurrentClass'");
        // The load_view id is bound to mEmptyDataView, so here the field name and the id differ.
        target.mEmptyDataView = (EmptyDataView) finder.castView((View) finder.findRequiredView(source, R.id.load_view, "field 'mEmptyDataView'"), R.id.load_view, "field 'mEmptyDataView'");
    }

    @Override public void unbind(T target) {
        // Dropping the references lets the views be released once the activity is gone; the fields
        // cannot be used after this.
        target.mGvClass = null;
        target.mLvGrade = null;
        target.mTvSchoolName = null;
        target.mBntCreateClass = null;
        target.mRgSection = null;
        target.llView = null;
        target.tvCurrentClass = null;
        target.mEmptyDataView = null;
    }
}
