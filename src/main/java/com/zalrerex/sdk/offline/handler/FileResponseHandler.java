/*
 * Offline handler that serves a request from a cached local file. respond looks up the file for
 * the request URL, falling back from sdkVersion=2.3 to 2.1. It returns a response with a stream
 * over the file, a MIME type taken from the file name, and headers parsed from a stored header
 * string. That string comes from the file itself or, failing that, from shared preferences, in
 * which case it is written back to the file. Null is returned when there is no request, URL or
 * file.
 */
package com.zalrerex.sdk.offline.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.media.player.utils.MediaFileUtils;
import com.zalrerex.sdk.offline.mode.ServeResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public final class FileResponseHandler extends OfflineHandler {

    private Context context;

    public FileResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    void prepare() {

    }

    @Override
    ServeResponse respond() {
        ServeResponse response = new ServeResponse();
        FileInputStream fi = null;
        try {
            if(request != null) {
                String url = request.getUrl();
                if(!TextUtils.isEmpty(url)) {
                    File file = MediaFileUtils.getLocalFile(url);
                    // Example: a URL ending in ?sdkVersion=2.3&x=1 is retried as ?sdkVersion=2.1.
                    // Everything after the version, including later parameters, is dropped.
                    if((file == null || !file.exists()) && url.contains("sdkVersion=2.3")) {
                        file = MediaFileUtils.getLocalFile(url.substring(0, url.indexOf("sdkVersion=") + "sdkVersion=".length()) + "2.1");
                    }
                    if (file != null && file.exists()) {
                        fi = new FileInputStream(file);
                        response.setData(fi);
                        String fileName = file.getName();
                        response.setMimeType(MediaFileUtils.getMimeType(fileName));
                        String responseHeader = MediaFileUtils.readResponseHeader(file);
                        if(TextUtils.isEmpty(responseHeader)) {
                            // The preference value is copied into the file, so the next lookup
                            // finds it there directly.
                            responseHeader = MediaFileUtils.getSharedPreference(context, "ResponseHeader", file.getAbsolutePath());
                            if(!TextUtils.isEmpty(responseHeader)) {
                                MediaFileUtils.writeResponseHeader(file, responseHeader);
                            }
                        }
                        Map<String,String> customHeaders = new HashMap<String, String>();
                        if(!TextUtils.isEmpty(responseHeader)) {
                            // Example: "Content-Type:text/html,X-Android-Sent:1" yields only
                            // Content-Type. Entries without a colon are skipped, and a value
                            // containing a colon keeps only the part before its second colon.
                            String headers[] = responseHeader.split(",");
                            for(int i = 0; i < headers.length; i++) {
                                if(TextUtils.isEmpty(headers[i])) {
                                    continue;
                                }
                                String header[] = headers[i].split(":");
                                if(header.length == 1) {
                                    continue;
                                }
                                if(header[0].contains("Transfer-Encoding") || header[0].contains("X-Android")) {
                                    continue;
                                }
                                customHeaders.put(header[0],header[1]);
                            }
                        }
                        response.setHeaders(customHeaders);
                        return response;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
