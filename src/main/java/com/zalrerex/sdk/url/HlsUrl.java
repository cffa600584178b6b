/*
 * Builds an HLS playlist URL: the first live-pull becomes hls, and the part from the last .flv on
 * becomes /playlist.m3u8. An empty URL gives null.
 */
package com.zalrerex.sdk.url;

import android.text.TextUtils;

/**
 * hls地址多媒流
 */
public final class HlsUrl extends UrlHolder {
    public HlsUrl(String hostParam) {
        url = hostParam;
    }

    @Override
    public String getStreamUrl() {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        // This overwrites the stored field itself.
        url = url.replaceFirst("live-pull", "hls");
        return url.substring(0,url.lastIndexOf(".flv")) + "/playlist.m3u8";
    }
}
