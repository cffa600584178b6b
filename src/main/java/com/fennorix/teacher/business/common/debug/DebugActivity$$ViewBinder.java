/*
 * Generated ButterKnife binder: bind looks up the required ListView lv_debug and assigns it to
 * DebugActivity.mLvDebug, failing if the view is absent, and unbind clears the field.
 */
package com.fennorix.teacher.business.common.debug;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_debug, "field 'mLvDebug'");
        target.mLvDebug = finder.castView(view, R.id.lv_debug, "field 'mLvDebug'");
    }

    @Override
    public void unbind(T target) {
        target.mLvDebug = null;
    }
}
