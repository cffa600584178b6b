/*
 * Wires the activity's pager field: bind looks up the view with id vp_video_homework in source,
 * casts it to ViewPager and stores it in mViewPager, and unbind sets that field back to null.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class ArrangeVideoHomeworkActivity$$ViewBinder<T extends ArrangeVideoHomeworkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_video_homework, "field 'mViewPager'"), R.id.vp_video_homework, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
    }
}
