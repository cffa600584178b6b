/*
 * Shows a single URL, passed in the previewUrl extra, in a WebView with JavaScript and zoom
 * enabled. initViews only configures the WebView and loads that address.
 */
package com.fennorix.teacher.business.resource.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

public class ResourcePreviewActivity extends BaseWebviewActivity {
    private WebView webView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_resource_preview;
    }

    @Override
    protected WebView createWebView(int layoutId) {
        webView = (WebView) findViewById(R.id.wv_resource_preview);
        return webView;
    }

    @Override
    protected void initViews() {
        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); // 显示放大缩小的控制
        webSettings.setUseWideViewPort(true); // 自适应
        webSettings.setLoadWithOverviewMode(true); // 自适应
        // A plain WebViewClient keeps links and redirects inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        String previewUrl= getIntent().getStringExtra("previewUrl");
        webView.loadUrl(previewUrl);
    }
}
