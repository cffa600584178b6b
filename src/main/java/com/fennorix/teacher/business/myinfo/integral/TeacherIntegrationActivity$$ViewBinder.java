/*
 * ButterKnife binder that finds the required titleView navigation bar, stores it in the activity's
 * mTNBTitle field and nulls the field again on unbind.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;

public class TeacherIntegrationActivity$$ViewBinder<T extends TeacherIntegrationActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T activity, Object source) {

        // findRequiredView fails, quoting the field name, if the layout lacks titleView.
        activity.mTNBTitle =
            finder.castView((View)finder.findRequiredView(source, R.id.titleView, "field 'mTNBTitle'"), R.id.titleView,
                "field 'mTNBTitle'");

    }

    @Override
    public void unbind(T activity) {
        activity.mTNBTitle = null;
    }
}
