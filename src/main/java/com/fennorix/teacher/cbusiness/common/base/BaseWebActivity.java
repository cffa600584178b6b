/*
 * Base for screens that show a page in a WebView supplied by the subclass. onCreate sets a white
 * status bar, inflates getLayoutId(), configures the WebView returned by createWebView, and only
 * then calls initViews. The WebView gets JavaScript, DOM storage, app cache, zoom, a single-column
 * layout and a user agent with the app version appended. A JavaScript bridge named BHWEB lets the
 * page close the screen or step back in history. A WebViewClient keeps every navigation inside
 * this WebView and forwards page events to the optional BaseWebViewClient.
 */
package com.fennorix.teacher.cbusiness.common.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.StatusBarUtil;

public abstract class BaseWebActivity extends BaseActivity {

    /**
     * getLayoutId返回webview的layoutid
     */
    protected abstract WebView createWebView(int layoutId);
    protected abstract void initViews();
    //返回webView的layoutId
    public abstract int getLayoutId();


    protected WebSettings settings;
    private WebView webView;
    /**
     * Recomputed at each page finish from device connectivity, not from the page load itself.
     */
    private boolean isNetworkError;
    private String url;
    //添加客户端的回调
    private BaseWebViewClient webViewClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A status bar failure is printed and ignored so the page still loads.
        try {
            StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
            StatusBarUtil.applyMode(this,StatusBarUtil.getMode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The layout is in place before createWebView receives the same layout id, and initViews
        // runs last so the WebView and its settings are ready.
        setContentView(getLayoutId());
        initWebView();
        initViews();
    }

    /**
     * 初始化webView
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void initWebView() {

        this.webView = createWebView(getLayoutId());


        // The user agent keeps the default string and appends the version from Token; the bridge
        // registered after it exposes pop() and appGoBack() to page script as BHWEB.
        settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许使用js
        settings.setJavaScriptEnabled(true);
        //设置适应Hi
        settings.setUseWideViewPort(true);
        //加载进来，并将图片调整为合适webView的大小
        settings.setLoadWithOverviewMode(true);
        //启用缓存
        settings.setAppCacheEnabled(true);
        //启用DOM
        settings.setDomStorageEnabled(true);
        //支持缩放
        settings.setSupportZoom(true);
        //显示缩放按钮
        settings.setBuiltInZoomControls(true);
        //webView排版
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // userAgent  在原来的userAgent 下面拼接什么字符串
        settings.setUserAgentString(settings.getUserAgentString() + "; banhai.teacher/" + Token.getVersioName());

        //向webView添加js代码
        webView.addJavascriptInterface(new JavaScript(),"BHWEB");

        // Each callback hands the event to webViewClient first, when one is set, then runs the
        // default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (null != webViewClient) {
                    //先交给子类处理
                        webViewClient.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);

            }

            // Connectivity is checked as loading ends and passed to the delegate with the URL; a
            // hardware layer is set after every finished page.
            @Override
            public void onPageFinished(WebView view, String url) {
                //判断网络错误
                isNetworkError = ABAppUtil.isNetworkUnavailable(BaseWebActivity.this) || ABAppUtil.isNetworkAbnormal(BaseWebActivity.this);

                if (null != webViewClient) {
                    //先交给子类处理
                        webViewClient.onPageFinished(view, url, isNetworkError);
                }
                super.onPageFinished(view, url);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The delegate is only notified; every URL is loaded in this same WebView and true
                // is returned, so no link leaves for an outside app or browser.
                if (null != webViewClient) {
                    //先交给子类处理
                    webViewClient.shouldOverrideUrlLoading(view,request);
                }

                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (null != webViewClient) {
                    //先交给子类处理
                    webViewClient.onReceivedError(view,request,error);
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * JavaScript接口
     */
    public class JavaScript{

        /**
         * 返回APP的方法
         * 上一页
         */
        @JavascriptInterface
        public void  pop(){
            // Closes this screen without looking at web history.
            finish();
        }

        /**
         * app的返回键
         */
        @JavascriptInterface
        public void appGoBack(){

            // Bridge calls arrive on a WebView background thread and WebView methods must run on
            // the UI thread, hence runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //如果能回到上一页就回到上一页，如果不能就关闭页面
                    if (webView.canGoBack()) {
                        // Example: after the page followed one link, canGoBack() is true and this
                        // returns to the first page; a second call finds no history and closes the
                        // screen.
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.loadUrl("");
    }
}
