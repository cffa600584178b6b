/*
 * Binds ShowRuleActivity's mTNBTitle field to the title_view view in bind and clears it in unbind.
 */
package com.fennorix.teacher.business.myinfo.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;

public class ShowRuleActivity$$ViewBinder<T extends ShowRuleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the given field description if the layout has no title_view, so
        // a missing view shows up at bind time.
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTNBTitle'");
        target.mTNBTitle = (TeacherNavigationBar) finder.castView(view, R.id.title_view, "field 'mTNBTitle'");
    }
    @Override
    public void unbind(T target) {
        target.mTNBTitle = null;
    }
}
