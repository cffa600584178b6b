/*
 * Binds the preview activity's state view and player view from the layout by id, and clears both
 * references on unbind.
 */
package com.fennorix.teacher.business.homework.lookhomework.readingpreview;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.player.PlayerView;
import com.fennorix.teacher.business.widget.dialog.PageStateView;

public class ReadingPreviewActivity$$ViewBinder<T extends ReadingPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, and the quoted field description is used
        // in that failure message.
        view = finder.findRequiredView(source, R.id.page_state_view, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.page_state_view, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.play_preview, "field 'mPlayerView'");
        target.mPlayerView = finder.castView(view, R.id.play_preview, "field 'mPlayerView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind both fields are null, so any later use of them in the activity would hit
        // null.
        target.mStateView = null;
        target.mPlayerView = null;
    }
}
