/*
 * Shows the shop web page inside a WebView and logs the user in automatically by putting the
 * session token JSON into the page URL. initViews relies on createWebView having already stored
 * the WebView in the field. It then turns on JavaScript, registers a bridge object the page can
 * call, loads the auto-login URL and wires the on-screen back button. Both that button and the
 * hardware back key step back through WebView history first. The activity is left only once no
 * history remains.
 */
package com.fennorix.teacher.business.myinfo.shop;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

import java.net.URLEncoder;

public class IntegralShopActivity extends BaseWebviewActivity {

    private WebView webView;
    private Button backButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected WebView createWebView(int id) {
        // The view is kept in the field as well as returned, because showNextOnly, the back button
        // and onKeyDown all use the field directly.
        webView = (WebView) findViewById(R.id.wv_shop);
        return webView;
    }

    @Override
    protected void initViews() {
        showNextOnly();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void showNextOnly() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Page script reaches the JavaScript object under the name BHWEB; tokenInvalid is the only
        // method it exposes.
        webView.addJavascriptInterface(new JavaScript(), "BHWEB");
        // URL-encoding lets the token JSON, with its quotes and braces, travel as one query
        // parameter value.
        String shopUrl = ResBox.getInstance().getTeacherTalk() + "/api/v1/market/teacher/autoLogin.se?token=" +
                URLEncoder.encode(Token.getTokenJson());
        webView.loadUrl(shopUrl);
        // Loading the URL here and returning true keeps every link navigation inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
    }

    /*供js调用的接口*/
    public class JavaScript {
        /**
         * Only methods with this annotation can be called from page script; the page calls this
         * one when its token is rejected, and control passes to redirectToLogin from the base
         * class.
         */
        @JavascriptInterface
        public void tokenInvalid() {
            redirectToLogin();
        }
    }

    /*Webview自行处理回退*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while there is WebView history; otherwise the default key
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
