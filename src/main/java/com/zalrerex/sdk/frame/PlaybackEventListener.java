/*
 * Playback callbacks for MtFragment in which only a failed network connection has an effect,
 * calling the fragment's onNetworkFail. Init success, init failure and local data loss are
 * ignored.
 */
package com.zalrerex.sdk.frame;

import com.zalrerex.sdk.event.PlaybackListener;

final class PlaybackEventListener implements PlaybackListener {
    private MtFragment fragment;
    PlaybackEventListener(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void initSuccess() {

    }

    @Override
    public final void onInitFail(String errMsg) {

    }

    @Override
    public final void onLocalDataLost(String errMessage) {

    }

    @Override
    public final void onConnectNetFail() {
        this.fragment.onNetworkFail();
    }
}
