/*
 * Sends every GET, POST and DELETE through one shared AsyncHttpClient, set up once in a static
 * block with a 10-second timeout, five connections and redirects enabled. Each call goes through
 * request. That method wraps the caller's handler in DefaultHttpResponseHander, sets an
 * Authorization header built from the current token, and wraps the library handle in HttpRequest.
 * Because the client is static, setRequestTimeOut affects every later request until
 * resetRequestTimeOut restores 10000 ms. Requests made with a Context can be cancelled by that
 * Context; the overloads without one pass null.
 */
package com.fennorix.teacher.business.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;

/**
 * 各个业务Http请求的封装
 *
 */

public class ApiHttpClient {
    /**
     * One client for the whole process, so its headers and timeout are shared by all callers.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        //设置基本的
        httpClient.setTimeout(10000); //设置10秒请求超时
        httpClient.setMaxConnections(5); // 设置最大链接数
        httpClient.setEnableRedirects(true); // 设置支持重定向
    }

    public static HttpRequest get(Context context, String url, RequestParams params, HttpResponseHandlerInterface responseHandler) {
        return request(context, url, params, responseHandler, HttpRequestMethod.GET);
    }

    public static HttpRequest post(Context context, String url, RequestParams params, HttpResponseHandlerInterface responseHandler) {
        return request(context, url, params, responseHandler, HttpRequestMethod.POST);
    }

    public static HttpRequest delete(Context context, String url, RequestParams params, HttpResponseHandlerInterface responseHandler) {
        return request(context, url, params, responseHandler, HttpRequestMethod.DELETE);
    }

    /**
     * 停止掉所有的http请求   注意这里的请求包括已经发出去的
     */
    public static void cancelAllRequests(boolean mayInterruptIfRunning) {
        httpClient.cancelAllRequests(mayInterruptIfRunning);
    }

    /**
     * 停止掉与某个请求有关的网络请求
     *
     * @param context               请求相关的上下文(context,如在activitiy中请求,那么cotext就是此activity)当页面退出的时候系统会自动回收context相关的请求
     * @param mayInterruptIfRunning
     */
    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        // A null context is skipped, so requests sent through the context-free overloads are not
        // reached by this method. cancelAllRequests does reach them.
        if (context != null) {
            httpClient.cancelRequests(context, mayInterruptIfRunning);
        }
    }

    /**
     * 设置http请求的timeout
     *
     * @param timeout 请求超时的时间
     */
    public static void setRequestTimeOut(int timeout) {
        httpClient.setTimeout(timeout);
    }

    /**
     * 重置http请求的timeout
     */
    public static void resetRequestTimeOut() {
        httpClient.setTimeout(10000);
    }

    /**
     * 不联系activity情况下的Get请求的封装
     *
     * @param url             url
     * @param params          request参数
     * @param responseHandler 响应
     * @return request响应
     */
    public static HttpRequest get(String url, RequestParams params, HttpResponseHandlerInterface responseHandler) {
        return get(null, url, params, responseHandler);
    }

    /**
     * 不联系activity情况下的post请求的封装
     *
     * @param url             url
     * @param params          request参数
     * @param responseHandler 响应
     * @return request响应
     */
    public static HttpRequest post(String url, RequestParams params, HttpResponseHandlerInterface responseHandler) {
        return post(null, url, params, responseHandler);
    }

    /**
     * 各个接口Http请求的封装
     *
     * @param clientContext   android Context (可以为空,空的情况下和activity无关,即回收的话不会回收该请求)
     * @param url             服务请求地址
     * @param params          服务请求参数
     * @param responseHandler  服务响应
     * @param requestMethod  服务请求方式(GET,POST,DELETE)
     */
    public static HttpRequest request(Context clientContext, String url, RequestParams params,
                                      HttpResponseHandlerInterface responseHandler, HttpRequestMethod requestMethod) {
        RequestHandle requestHandle = null;
        // loopj only ever sees this adapter. The adapter stores the request URI on the caller's
        // handler before that handler's onStart runs.
        DefaultHttpResponseHander defaultHttpResponseHander = new DefaultHttpResponseHander(responseHandler);

        // The token JSON is Base64-encoded with NO_WRAP so the header value has no line breaks,
        // then prefixed with "token ". It is rebuilt on every request, so the header follows the
        // current token.
        String tokenStr = "token " + Base64.encodeToString(Token.getTokenJson().getBytes(), Base64.NO_WRAP);
        // The header is set on the shared client rather than on this request alone, so it also
        // goes out with requests sent later through the same client.
        httpClient.addHeader("Authorization", tokenStr);

        Log.info("请求服务url", url);

        //返回值中存储了此次请求的URI,可以在事件处理中获取到,当然也可以直接从返回值中获取到,此处可以忽略返回值
        switch (requestMethod) {
            case GET:
                requestHandle = httpClient.get(clientContext, url, params, defaultHttpResponseHander);
                break;
            case POST:
                requestHandle = httpClient.post(clientContext, url, params, defaultHttpResponseHander);
                break;
            case DELETE:
                // DELETE sends no params, because this loopj delete overload takes only the URL
                // and the handler.
                requestHandle = httpClient.delete(clientContext, url, defaultHttpResponseHander);
                break;
            default:
                break;
        }

        return new HttpRequest(requestHandle);
    }

    /**
     * 请求类型
     */
    public enum HttpRequestMethod {GET, POST, DELETE}
}
