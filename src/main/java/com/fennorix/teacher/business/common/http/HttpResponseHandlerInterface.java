/*
 * Callback contract for a request's start, progress, finish and outcome. It also stores the
 * request URI so that a successful response can be logged with the address it came from.
 */
package com.fennorix.teacher.business.common.http;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

public interface HttpResponseHandlerInterface {
    void onStart();
    void onProgress(int bytesWritten,int totalSize);
    void onFinish();
    void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);
    void setRequsetURI(URI requestURI);
    URI getRequestURI();
}
