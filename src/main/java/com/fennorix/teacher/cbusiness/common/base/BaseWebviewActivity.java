/*
 * Lighter base for WebView screens. onCreate inflates getLayoutId(), takes the subclass's WebView
 * from createWebView, appends the app version from Token to its user agent and then calls
 * initViews. No other WebView settings and no client are applied here.
 */
package com.fennorix.teacher.cbusiness.common.base;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fennorix.teacher.business.common.http.Token;

public abstract class BaseWebviewActivity extends BaseActivity {

    /**
     * getLayoutId返回webview的layoutid
     */
    protected abstract WebView createWebView(int layoutId);
    protected abstract void initViews();
    //返回webView的layoutId
    public abstract int getLayoutId();


    protected WebSettings settings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        showNextOnly();
        initViews();
    }



    private void showNextOnly() {
        WebView wv = createWebView(getLayoutId());
        settings = wv.getSettings();
        String UserAgent = settings.getUserAgentString();
        settings.setUserAgentString(UserAgent + "; banhai.teacher/" + Token.getVersioName());
    }

}
