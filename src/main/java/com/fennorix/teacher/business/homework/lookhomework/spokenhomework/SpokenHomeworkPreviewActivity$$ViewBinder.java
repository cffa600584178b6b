/*
 * Binds the two annotated views of the spoken homework preview screen, casting each found view to
 * its field type, and clears both fields on unbind.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class SpokenHomeworkPreviewActivity$$ViewBinder<T extends SpokenHomeworkPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the layout lacks this id, so binding fails unless both
        // tv_name and tnb_title exist.
        target.tvName = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.mTNBTitle = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tnb_title, "field 'mTNBTitle'"), R.id.tnb_title, "field 'mTNBTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.mTNBTitle = null;
    }
}
