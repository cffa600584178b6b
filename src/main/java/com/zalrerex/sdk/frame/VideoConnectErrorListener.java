/*
 * Shows the video connection error text to the user through MediaFileUtils.showMessage, passing
 * the application context instead of the activity.
 */
package com.zalrerex.sdk.frame;

import com.zalrerex.media.player.utils.MediaFileUtils;
import com.zalrerex.sdk.event.VideoConnectListener;

final class VideoConnectErrorListener implements VideoConnectListener {
    private MtFragment fragment;

    VideoConnectErrorListener(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void connectVideoError(String err) {
        MediaFileUtils.showMessage(this.fragment.getActivity().getApplicationContext(), err);
    }
}
