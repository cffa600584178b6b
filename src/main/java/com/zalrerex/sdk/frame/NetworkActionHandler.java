/*
 * Handles the buttons of the network error view. Retry does nothing until the network is
 * reachable. Then it shows the video container again if the fragment had video visible, removes
 * the error view and reloads the SDK. Exit removes the error view and finishes the activity.
 */
package com.zalrerex.sdk.frame;

import android.view.View;

import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.url.UrlHolder;
import com.zalrerex.sdk.widget.network.NetworkActionListener;

final class NetworkActionHandler implements NetworkActionListener {
    private MtFragment fragment;
    NetworkActionHandler(MtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        if(UrlHolder.isNetworkAvailable(this.fragment.getActivity())) {
            if (this.fragment.videoVisible) {
                this.fragment.videoContainer.setVisibility(View.VISIBLE);
            }
            this.fragment.rootLayout.removeView(this.fragment.networkErrorView);
            HtSdk.getInstance().reload();
        }
    }

    @Override
    public final void onExit() {
        this.fragment.rootLayout.removeView(this.fragment.networkErrorView);
        this.fragment.getActivity().finish();
    }
}
