/*
 * Reacts to the soft keyboard opening or closing. It records the state in the shared MtConfig and,
 * while a video stream plays in a fragment that has a video container, adjusts the video. In
 * landscape it hides the video while the keyboard is up and restores it afterwards. In other
 * orientations, in MtConfig mode 1 with a camera that is not fixed, it moves the camera view. A
 * scroll-to-bottom task is posted on every change, whichever branch ran.
 */
package com.zalrerex.sdk.frame;

import android.content.pm.ActivityInfo;

import com.zalrerex.media.player.utils.MediaFileUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.DisplayUtils;
import com.zalrerex.utils.KeyboardWatcher;

final class KeyboardVisibilityListener implements KeyboardWatcher.KeyboardStateListener {
   final MtFragment fragment;

    KeyboardVisibilityListener(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeyboardStateChanged(boolean visible) {
        MtConfig.getInstance().isKeyboardShowing = visible;
        if (this.fragment.videoContainer != null) {
            int curOrientation = this.fragment.getActivity().getRequestedOrientation();
            if (HtSdk.getInstance().isVideoStreaming()) {
                if (curOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (visible) {
                        // Stored on the fragment so that closing the keyboard brings the video
                        // back only if it had been showing, and only once.
                        this.fragment.wasVideoShowing= HtSdk.getInstance().isVideoShow();
                        if (this.fragment.wasVideoShowing ) {
                            HtSdk.getInstance().hideVideo();
                        }
                    } else if (this.fragment.wasVideoShowing && !HtSdk.getInstance().isVideoShow()) {
                        this.fragment.wasVideoShowing = false;
                        HtSdk.getInstance().showVideo();
                    }
                } else {
                    MtConfig mTConfig = MtConfig.getInstance();
                    if (mTConfig.mode == 1) {
                        if (mTConfig.cameraLeft > 0 && !visible && !mTConfig.isCameraFix) {
                            // Keyboard closed: the camera returns to its configured dp position,
                            // converted to pixels.
                            this.fragment.updateViewPosition(DisplayUtils.dp2px(this.fragment.getActivity(), mTConfig.cameraLeft), DisplayUtils.dp2px(this.fragment.getActivity(), mTConfig.cameraTop));
                        } else if (mTConfig.cameraLeft > 0 && visible && !mTConfig.isCameraFix) {
                            // Keyboard open: the camera is moved to x equal to the screen width
                            // and y 0.
                            this.fragment.updateViewPosition(MediaFileUtils.getScreenWidth(this.fragment.getActivity()), 0);
                        }
                    }
                }
            }
        }
        this.fragment.handler.post(new ScrollToBottomTask(this));
    }
}
