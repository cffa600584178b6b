/*
 * Applies SDK player events to MtFragment's views. Going back is delegated to the fragment. Audio
 * start places the camera container at its configured position and shows it. Desktop sharing
 * builds a black FrameLayout holding an MtVideoView, sized from the screen's short side at a 4:3
 * ratio, adds it to the root layout and plays the given path. Stopping stops the view, detaches
 * the view and the container, and nulls both fields, so the next start creates them again.
 */
package com.zalrerex.sdk.frame;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.MtEventListener;
import com.zalrerex.sdk.widget.MtVideoView;
import com.zalrerex.utils.DisplayUtils;

final class MtEventAdapter extends MtEventListener {
    private MtFragment fragment;
    MtEventAdapter(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void goback() {
        this.fragment.gobackAction();
    }

    @Override
    public final void audioStart(String switchType, String url) {
        super.audioStart(switchType, url);
        int left;
        int top;
        // A cameraLeft of 0 or less means there is no configured position, so the view goes to the
        // top-left corner. Otherwise both dp values are converted to pixels.
        if (MtConfig.getInstance().cameraLeft <= 0) {
            left = 0;
            top = 0;
        } else {
            left = DisplayUtils.dp2px(this.fragment.getActivity(), MtConfig.getInstance().cameraLeft);
            top = DisplayUtils.dp2px(this.fragment.getActivity(), MtConfig.getInstance().cameraTop);
        }
        this.fragment.updateViewPosition(left, top);
        this.fragment.videoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void startShareDesktop(String videoPath) {
        int width;
        int height;
        int orientation = this.fragment.getActivity().getRequestedOrientation();
        // Portrait or unspecified: the short side is the width, so 1080 gives 1080x810. Any other
        // orientation: it is the height, so 1080 gives 1440x1080.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            width = this.fragment.screenShortSide;
            height = (width * 3) / 4;
        }else {
            height = this.fragment.screenShortSide;
            width = (height * 4) / 3;
        }

        if (this.fragment.desktopContainer == null) {
            this.fragment.desktopContainer = new FrameLayout(this.fragment.getActivity());
            // Setting a listener makes the container clickable, so taps on the shared desktop are
            // consumed and do not reach views beneath it.
            this.fragment.desktopContainer.setOnClickListener(new NoOpClickListener(this));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        this.fragment.desktopContainer.setLayoutParams(lp);
        this.fragment.desktopContainer.setBackgroundColor(Color.BLACK);
        if (this.fragment.desktopVideoView == null) {
            this.fragment.desktopVideoView = new MtVideoView(this.fragment.getActivity());
        }
        this.fragment.desktopContainer.addView(this.fragment.desktopVideoView);
        this.fragment.rootLayout.addView(this.fragment.desktopContainer);
        this.fragment.desktopVideoView.setVideoPath(videoPath);
        // The path is kept on the fragment while sharing runs; stopShareDesktop resets it to null.
        this.fragment.desktopVideoPath = videoPath;
    }

    @Override
    public final void stopShareDesktop() {
        // Tear-down runs in the reverse order of creation. The path is cleared even when no
        // container existed.
        if(this.fragment.desktopContainer != null) {
            if (this.fragment.desktopVideoView != null) {
                this.fragment.desktopVideoView.stop();
                this.fragment.desktopContainer.removeView(this.fragment.desktopVideoView);
                this.fragment.desktopVideoView = null;
            }
            this.fragment.rootLayout.removeView(this.fragment.desktopContainer);
            this.fragment.desktopContainer = null;
        }
        this.fragment.desktopVideoPath = null;
    }
}
