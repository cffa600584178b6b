package com.fennorix.teacher.cbusiness.common.base;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Desc: 此客户端保存的的是父类子类都要调用的方法 <br>
 * 如果一个回调只需要将操作放在子类的工作，就写在子类的实现中
 * <p>
 */
public interface BaseWebViewClient {

    /**
     * 页面开始加载
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 页面加载完成
     *
     * @param isNetworkError 是否有网络错误
     */

    void onPageFinished(WebView view, String url, boolean isNetworkError);


    /**
     * 网页加载将从当前WebView重载到相应的URL上
     */
    void shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    /**
     * 加载网页错误，如无网络，加载不出来
     *
     */

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
