/*
 * Generated ButterKnife binder: bind looks up the required ListView lv_debug_type and assigns it
 * to DebugTypeActivity.lvDebugType, failing if the view is absent, and unbind clears the field.
 */
package com.fennorix.teacher.business.common.debug;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class DebugTypeActivity$$ViewBinder<T extends DebugTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_debug_type, "field 'lvDebugType'");
        target.lvDebugType = finder.castView(view, R.id.lv_debug_type, "field 'lvDebugType'");
    }

    @Override
    public void unbind(T target) {
        target.lvDebugType = null;
    }
}
