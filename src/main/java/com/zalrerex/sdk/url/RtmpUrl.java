/*
 * Builds an RTMP stream URL from the HLS form. The first http becomes rtmp, the first hls becomes
 * live-pull, and everything from /playlist.m3u8 on is cut off. An empty URL gives null, and the
 * stored field is left unchanged.
 */
package com.zalrerex.sdk.url;

import android.text.TextUtils;

/**
 * rtmp地址多媒体流
 */
public final class RtmpUrl extends UrlHolder {

    public RtmpUrl(String hostParam) {
        url = hostParam;
    }

    @Override
    public String getStreamUrl() {
        String streamUrl;
        if(!TextUtils.isEmpty(url)) {
            streamUrl = url.replaceFirst("http", "rtmp");
            streamUrl = streamUrl.replaceFirst("hls", "live-pull");
            streamUrl = streamUrl.substring(0,streamUrl.indexOf("/playlist.m3u8"));
        } else {
            streamUrl = null;
        }
        return streamUrl;
    }
}
