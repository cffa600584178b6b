/*
 * Offline handler that serves a cached file with HTTP range support, so playback can resume
 * mid-file. prepare must run first: it stores the request headers and resolves the file, with the
 * 2.3-to-2.1 fallback. respond returns null if no file exists. Otherwise buildResponse returns one
 * of four responses: 206 with a stream for a byte range, 416 when the start is past the end, 304
 * when If-None-Match equals the computed ETag, or 200 with the whole file. Stored headers are
 * merged last, without overriding the range-related ones.
 */
package com.zalrerex.sdk.offline.handler;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.media.player.utils.MediaFileUtils;
import com.zalrerex.sdk.offline.mode.ServeRequest;
import com.zalrerex.sdk.offline.mode.ServeResponse;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 完成断点播放
 */
public final class RangeFileHandler extends OfflineHandler {
    /**
     * Headers of the current request, filled in by prepare. Names are looked up in lowercase, such
     * as range and if-none-match.
     */
    private Map<String, String> requestHeaders = null;

    private File file = null;

    private Context context;

    public RangeFileHandler(Context context) {
        this.context = context;
    }

    @Override
    void prepare() {
        requestHeaders = request.getHeaders();
        final String url = request.getUrl();

        file = MediaFileUtils.getLocalFile(url);
        // 找不到 2.3 版本的缓存文件时改用 2.1 版本
        if((file == null || !file.exists()) && url.contains("sdkVersion=2.3")) {
            file = MediaFileUtils.getLocalFile(url.substring(0, url.indexOf("sdkVersion=") + "sdkVersion=".length()) + "2.1");
        }
    }

    /**
     * 构建响应
     * @return response 响应
     */
    private ServeResponse buildResponse() {
        ServeResponse response = new ServeResponse();

        Map<String, String> customHeaders = new HashMap<String, String>();

        response.setMimeType(MediaFileUtils.getMimeType(file.getName()));

        //ETag
        try {
            // The ETag is the hex hash of path plus modification time plus length, so rewriting
            // the file normally changes it.
            final String eTag = Integer.toHexString((file.getAbsolutePath() +
                    file.lastModified() + "" + file.length()).hashCode());
            String headerIfRangeRange = requestHeaders.get("range");
            long startFrom = 0;
            long endAt = -1;
            // range keeps the raw header when it lacks the bytes= prefix. Any such non-null value
            // still takes the range branch with start 0.
            String range = headerIfRangeRange;
            if (headerIfRangeRange != null && headerIfRangeRange.startsWith("bytes=")) {
                range = headerIfRangeRange.substring("bytes=".length());
                int minus = range.indexOf('-');
                try {
                    // bytes=100-199 parses both ends. With bytes=100-, startFrom is set to 100
                    // before the empty end fails to parse, leaving endAt -1 to be widened later. A
                    // suffix form such as bytes=-500 has its dash at index 0 and is served from
                    // byte 0.
                    if (minus > 0) {
                        startFrom = Long.parseLong(range.substring(0, minus));
                        endAt = Long.parseLong(range.substring(minus + 1));
                    }
                } catch (NumberFormatException ignored) {
                }
            }

            long fileLength = file.length();

            if (range != null && startFrom >= 0) {
                if (startFrom >= fileLength) {
                    customHeaders.put("Accept-Ranges", "bytes");
                    customHeaders.put("Content-Range", "bytes 0-0/" + fileLength);
                    response.setStatus(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE);
                    response.setMimeType(NanoHTTPD.MIME_PLAINTEXT);
                    response.setData(new ByteArrayInputStream("".getBytes("UTF-8")));
                } else {
                    // Example: bytes=100-199 on a 1000-byte file gives dataLen 100 and
                    // Content-Range bytes 100-199/1000. An end of -1 or past 999 is clamped to
                    // 999.
                    if (endAt < 0 || endAt >= fileLength) {
                        endAt = fileLength - 1;
                    }
                    long dataLen = endAt - startFrom + 1;
                    // An end before the start, such as bytes=500-100, would give a negative
                    // length. It is clamped to 0 and sent as Content-Length 0.
                    if (dataLen < 0) {
                        dataLen = 0;
                    }

                    NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.PARTIAL_CONTENT;
                    FileInputStream stream = new LimitedFileInputStream(this, file, dataLen);
                    // The skip has to happen before the stream goes into the response, so that
                    // reading starts at startFrom and not at byte 0.
                    stream.skip(startFrom);

                    customHeaders.put("Accept-Ranges", "bytes");
                    customHeaders.put("Content-Length", dataLen + "");
                    customHeaders.put("Content-Range", "bytes " + startFrom + "-" +
                            endAt + "/" + fileLength);

                    response.setStatus(status);
                    response.setData(stream);
                }
            } else {
                // No range requested: a matching If-None-Match means the client already holds this
                // version, so 304 is sent with an empty body.
                if (eTag.equals(requestHeaders.get("if-none-match"))) {
                    customHeaders.put("Accept-Ranges", "bytes");
                    response.setStatus(NanoHTTPD.Response.Status.NOT_MODIFIED);
                    response.setData(new ByteArrayInputStream("".getBytes("UTF-8")));
                } else {
                    response.setStatus(NanoHTTPD.Response.Status.OK);
                    response.setData(new FileInputStream(file));
                    customHeaders.put("Accept-Ranges", "bytes");
                    customHeaders.put("Content-Length", "" + fileLength);
                }
            }
        } catch (IOException ioe) {
            // After an IOException, whatever status and data were set so far remain. Headers are
            // still merged and the response is still returned.
            ioe.printStackTrace();
        }

        String responseHeader = MediaFileUtils.readResponseHeader(file);
        // The header string comes from the file or, failing that, from shared preferences, in
        // which case it is saved into the file.
        if(TextUtils.isEmpty(responseHeader)) {
            responseHeader = MediaFileUtils.getSharedPreference(context, "ResponseHeader", file.getAbsolutePath());
            if(!TextUtils.isEmpty(responseHeader)) {
                MediaFileUtils.writeResponseHeader(file, responseHeader);
            }
        }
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
                // Entries are comma-separated Name:value pairs and ones without a colon are
                // skipped. Accept-Ranges, Content-Length, Content-Range and Transfer-Encoding are
                // never taken, in any letter case, so the values computed above are kept.
                if(header[0].equalsIgnoreCase("Accept-Ranges") || header[0].equalsIgnoreCase("Content-Length")
                        || header[0].equalsIgnoreCase("Content-Range") || header[0].equalsIgnoreCase("Transfer-Encoding")) {
                    continue;
                }
                customHeaders.put(header[0], header[1]);
            }
        }
        response.setHeaders(customHeaders);
        return response;
    }

    @Override
    ServeResponse respond() {
        if(file != null && file.exists()) {
            return buildResponse();
        } else {
            return null;
        }
    }

    @Override
    public ServeResponse process(ServeRequest request) {
        return super.process(request);
    }
}
