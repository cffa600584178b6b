/*
 * Offline handler that answers a request with a cached local file and status OK. It applies the
 * same sdkVersion 2.3-to-2.1 fallback, opens the file and picks a MIME type from its name. Names
 * containing playback, questions, heartbeat or commands get the data MIME type instead. Stored
 * headers are read from the file, or copied into it from shared preferences, and then parsed into
 * the response. A missing file or any exception yields null.
 */
package com.zalrerex.sdk.offline.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.media.player.utils.MediaFileUtils;
import com.zalrerex.sdk.offline.OfflineConstants;
import com.zalrerex.sdk.offline.mode.ServeRequest;
import com.zalrerex.sdk.offline.mode.ServeResponse;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理响应本地文件
 */
public final class LocalFileHandler extends OfflineHandler {
    private Context context;
    public LocalFileHandler(Context context) {
        this.context = context;
    }

    /**
     * Only delegates to the base class. prepare is empty here, so all the work happens in respond.
     */
    @Override
    public ServeResponse process(ServeRequest request) {
        return super.process(request);
    }

    @Override
    void prepare() {

    }

    @Override
    ServeResponse respond() {

        ServeResponse response = new ServeResponse();
        try {
            // request is the field inherited from OfflineHandler.
            String url = request.getUrl();

            File file = MediaFileUtils.getLocalFile(url);
            if((file == null || !file.exists()) && url.contains("sdkVersion=2.3")) {
                file = MediaFileUtils.getLocalFile(url.substring(0, url.indexOf("sdkVersion=") + "sdkVersion=".length()) + "2.1");
            }
            if (file != null && file.exists()) {
                FileInputStream fi = new FileInputStream(file);
                String fileName = file.getName();
                String mimeType = MediaFileUtils.getMimeType(fileName);
                // Example: a file named playback_1.json gets DATA_MIME_TYPE instead of the type
                // implied by its extension.
                if(fileName.contains("playback") || fileName.contains("questions") || fileName.contains("heartbeat") || fileName.contains("commands")) {
                    mimeType = OfflineConstants.DATA_MIME_TYPE;
                }
                response.setStatus(NanoHTTPD.Response.Status.OK);
                response.setMimeType(mimeType);
                response.setData(fi);

                String responseHeader = MediaFileUtils.readResponseHeader(file);
                if(TextUtils.isEmpty(responseHeader)) {
                    responseHeader = MediaFileUtils.getSharedPreference(context, "ResponseHeader", file.getAbsolutePath());
                    if(!TextUtils.isEmpty(responseHeader)) {
                        MediaFileUtils.writeResponseHeader(file, responseHeader);
                    }
                }
                Map<String,String> customHeaders = new HashMap<String, String>();
                if(!TextUtils.isEmpty(responseHeader)) {
                    String headers[] = responseHeader.split(",");
                    for(int i = 0; i < headers.length; i++) {
                        if(TextUtils.isEmpty(headers[i])) {
                            continue;
                        }
                        String header[] = headers[i].split(":");
                        if(header.length == 1) {
                            continue;
                        }
                        // Matching is case-sensitive and by substring, so X-Android-Received is
                        // dropped but a lowercase transfer-encoding entry is kept.
                        if(header[0].contains("Transfer-Encoding") || header[0].contains("X-Android")) {
                            continue;
                        }
                        customHeaders.put(header[0],header[1]);
                    }
                }
                response.setHeaders(customHeaders);
                return response;
            }
        } catch (Exception e) {
            // Any failure, including opening the stream, ends in the null return below.
            new StringBuilder("return local file exception : ").append(e.getMessage());
        }
        return null;
    }
}
