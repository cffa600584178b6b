/*
 * Base response handler that drives an optional IBaseView through a request. onStart shows a
 * loading message, onProgress forwards byte counts, and onFinish and onFailure hide the loading.
 * On failure it picks a message first by exception type, then by a 404 status. With a view it
 * shows the message as a toast; without one it stores it for getMessage. Subclasses supply
 * onSuccess.
 */
package com.fennorix.teacher.business.common.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.fennorix.android.mvp.IBaseView;
import com.fennorix.android.util.Log;

import cz.msebera.android.httpclient.Header;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;

import cz.msebera.android.httpclient.conn.HttpHostConnectException;

/**
 * 重新封装loopj的AsyncHttpResponseHandler以实现注册服务请求的URI
 *
 */
public abstract class BaseFastHttpResponseHandler extends AsyncHttpResponseHandler implements HttpResponseHandlerInterface {
    private static final String TAG = "FastHttpResponseHandler";
    /**
     * Null when built with the no-argument constructor. Every UI call here checks it first, and
     * subclasses read it too.
     */
    protected IBaseView iBaseView = null;
    private URI requestUri;
    /**
     * Stays empty until onFailure runs without a view. It is never written when a view is set.
     */
    private String message = "";
    /**
     * 不和页面进行交互的响应
     */
    public BaseFastHttpResponseHandler() {
    }

    /**
     * 和页面交互,请求加载过程中页面反馈
     *
     * @param view
     */
    public BaseFastHttpResponseHandler(IBaseView view) {
        iBaseView = view;
    }

    /**
     * 设置服务请求的URI(请在子类重写BaseFastHttpResponseHandler的onStart()方法的父类处代码)
     *
     * @param requestUri
     */
    @Override
    public void setRequsetURI(URI requestUri) {
        this.requestUri = requestUri;
    }

    /**
     * 开始服务请求的回调方法
     */
    @Override
    public void onStart() {
        if (iBaseView != null) {
            iBaseView.showLoading("正在努力加载中...");
        }
    }

    /**
     * 服务的进度回调
     *
     * @param bytesWritten 当前以传输的数据的大小
     * @param totalSize    整个传输的数据的大小
     */
    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        if (iBaseView != null) {
            iBaseView.updateProgress(bytesWritten, totalSize);
        }
    }

    /**
     * The HTTP library's progress, handed on as onProgress(int, int).
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Both counts are narrowed to int before forwarding, so sizes above Integer.MAX_VALUE wrap
        // around.
        onProgress((int) bytesWritten, (int) totalSize);
    }

    /**
     * 请求完成的回调
     */
    @Override
    public void onFinish() {
        if (iBaseView != null) {
            iBaseView.hideLoading();
        }
    }
    public String getMessage() {
         return message;
      }
    /**
     * 请求失败的回调处理
     *
     * @param statusCode 通信的状态码
     * @param headers    http头
     * @param bytes      数据
     * @param e          异常
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e) {
        Log.e(TAG, "异常类型:" + statusCode + String.valueOf(e.getClass()) + e.getMessage());

        // Without a view the text only goes into message, so a caller with no page has to read
        // getMessage after the failure.
        if (iBaseView == null) {
            // Order matters here. HttpHostConnectException is a kind of SocketException, so it
            // must be tested before the general SocketException branch. The status code is
            // consulted only when no listed exception type matched. Example: a 404 whose exception
            // is not a socket error yields the not-found message.
            if (e instanceof HttpHostConnectException) {
                message  = "网络连不上服务器";
            } else if (e instanceof SocketTimeoutException) {
                message  = "网速不给力,超时了,请重新尝试!";
            } else if (e instanceof UnknownHostException) {
                message  = "手机上网设备没有连接网络";
            } else if (e instanceof SocketException){
                message  = "网络连接错误";
            }else if (statusCode == 404) {
                message  = "没有找到服务";
            }  else {
                message  = "网络状态不稳定!";
            }
        } else {
            // Loading is hidden directly here, because DefaultHttpResponseHander does not forward
            // onFinish to this handler.
            iBaseView.hideLoading();
            if (e instanceof HttpHostConnectException) {
                iBaseView.showToast("网络连不上服务器");
            } else if (e instanceof SocketTimeoutException) {
                iBaseView.showToast("网速不给力,超时了,请重新尝试!");
            } else if (e instanceof UnknownHostException) {
                iBaseView.showToast("手机上网设备没有连接网络");
            } else if (e instanceof SocketException){
                iBaseView.showToast("网络连接错误");
            }else if (statusCode == 404) {
                iBaseView.showToast("没有找到服务");
            } else if (iBaseView != null) {
                iBaseView.showToast("网络在开小差，请稍后重试");
            }
        }
    }
}
