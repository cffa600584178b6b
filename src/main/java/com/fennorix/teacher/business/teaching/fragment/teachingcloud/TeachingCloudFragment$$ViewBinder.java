/*
 * Binds this fragment's views with ButterKnife: bind stores the menu ListView in mLvMenu and
 * attaches a tap handler on the animation image that calls toTeachingAnimation, and unbind clears
 * the field again.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennorix.teacher.R;

public class TeachingCloudFragment$$ViewBinder<T extends TeachingCloudFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The view is required, so binding fails when the inflated layout lacks lv_menu.
        // TeachingCloudFragment calls ButterKnife.bind in onCreateView and needs mLvMenu right
        // after that call.
        target.mLvMenu = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_menu, "field 'mLvMenu'"),
                R.id.lv_menu, "field 'mLvMenu'");
        ((View) finder.findRequiredView(source, R.id.iv_teaching_animation, "method 'toTeachingAnimation'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toTeachingAnimation();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the ListView reference is cleared; the click listener stays on the image view.
        target.mLvMenu = null;
    }
}
