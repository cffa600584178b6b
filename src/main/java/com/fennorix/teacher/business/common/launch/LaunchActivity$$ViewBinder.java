/*
 * Binds the launch screen's logo image and progress bar from the given source into the activity's
 * fields. unbind nulls both fields so the activity stops holding the views.
 */
package com.fennorix.teacher.business.common.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so the layout must already be inflated.
        view = finder.findRequiredView(source, R.id.iv_launchlogo, "field 'mIvLogo'");
        target.mIvLogo = finder.castView(view, R.id.iv_launchlogo, "field 'mIvLogo'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mUpdateAppProgress'");
        target.mUpdateAppProgress = finder.castView(view, R.id.progressBar, "field 'mUpdateAppProgress'");
    }

    @Override public void unbind(T target) {
        target.mIvLogo = null;
        target.mUpdateAppProgress = null;
    }
}
