/*
 * Listens for video status changes and shows the accompanying message to the user only for status
 * 4; every other status is ignored.
 */
package com.zalrerex.sdk.frame;

import com.zalrerex.media.player.utils.MediaFileUtils;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;

final class VideoStatusListener implements OnVideoStatusChangeListener {
    private MtFragment fragment;
    VideoStatusListener(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoStatusChange(int status, String message) {
        // Only one case is handled, so any further status needs its own case here.
        switch (status) {
            case 4 :
                MediaFileUtils.showMessage(this.fragment.getActivity().getApplicationContext(), message);
                break;
        }
    }
}
