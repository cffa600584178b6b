/*
 * Builds its whole view tree in code: a white title bar with back, a weighted title and close,
 * then a 2 dp horizontal progress bar. Below them a WebView takes the remaining height through
 * weight 1. The WebChromeClient drives both the progress bar and the title text. Closing only
 * notifies the WebViewCallBack, so the owner must remove the view or finish the screen itself.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内置浏览器: a title bar (back, the page's title, close) above a progress bar and a WebView. Back
 * goes back in the page history and closes when there is none.
 */
public class WebViewlayout extends LinearLayout {

    /**
     * Told when the user closes the browser.
     */
    public interface WebViewCallBack {
        void onClose();
    }

    private final LinearLayout titleBar;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final WebView webView;
    private WebViewCallBack callBack;

    public WebViewlayout(Context context) {
        this(context, null);
    }

    public WebViewlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int barHeight = dp(48);
        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        TextView backView = newBarButton("返回");
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView's history first; only when there is nothing to go back to
                // does it count as closing.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    close();
                }
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        TextView closeView = newBarButton("关闭");
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        titleBar.addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        // Width 0 with weight 1 lets the title take the space between the two buttons, and
        // single-line keeps a long title in one row.
        titleBar.addView(titleView, new LayoutParams(0, barHeight, 1));
        titleBar.addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));

        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, so pages that rely on scripts and localStorage work.
        // Wide viewport with overview mode zooms pages out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and shown again as soon as a new load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Shows or hides the title bar. */
    public void setTitleVisibility(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setWebViewCallBack(WebViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Does nothing without a callback, so the browser stays on screen.
     */
    private void close() {
        if (callBack != null) {
            callBack.onClose();
        }
    }

    private TextView newBarButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(12), 0, dp(12), 0);
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel as BannerDtataDealUtil.dip2px does: 48 dp at density 2.5
        // gives 120.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
