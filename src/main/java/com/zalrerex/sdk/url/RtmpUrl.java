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
            url = url.replaceFirst("http", "rtmp");
            url = url.replaceFirst("hls", "live-pull");
            url = url.substring(0,url.indexOf("/playlist.m3u8"));
            streamUrl = url;
        } else {
            streamUrl = null;
        }
        return streamUrl;
    }
}
