/*
 * Shows a titled web page inside the app. initViews configures the WebView and then loads the page
 * named by the "url" and "title" intent extras. Links clicked in the page load back into the same
 * WebView, and the activity's pause and resume are passed on to it.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

public class CommenWebviewActivity extends BaseWebviewActivity {

    private TeacherNavigationBar navigationBar;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newbie_task_webview;
    }

    /**
     * The id argument is unused, and the view always comes from R.id.webview. initViews and the
     * lifecycle methods use the field set here, so this must run before initViews.
     */
    @Override
    protected WebView createWebView(int id) {
        webView = (WebView) findViewById(R.id.webview);
        return webView;
    }

    @Override
    protected void initViews() {
        navigationBar = (TeacherNavigationBar) findViewById(R.id.tl_title);
        // Settings and the client are applied before loadUrl, so the first page already has
        // JavaScript on and stays in this WebView.
        configWebView();
        showNextOnly();
    }

    private void showNextOnly() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        navigationBar.setTitle(title);
        webView.loadUrl(url);
    }

    private void configWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url);
                return true;  //返回true
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView when paused stops the current page's content from continuing in the
        // background.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
