/*
 * Shows a web page inside a WebViewlayout with its title bar visible. The address comes from the
 * launching intent's "url" extra, or a fixed portal address when that extra is empty, and the
 * activity finishes itself when the layout reports a close.
 */
package com.fennorix.teacher.business.home;

import android.content.Intent;
import android.os.Bundle;

import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.WebViewlayout;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public class InternetExplorerActivity extends BaseActivity {
    WebViewlayout webViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_explorer);
        // Must follow setContentView, because initWebView looks up the layout's view with
        // findViewById.
        initWebView();

    }

    private void initWebView() {
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        webViewLayout = (WebViewlayout) findViewById(R.id.webviewlayout);
        webViewLayout.setTitleVisibility(true);
        // The callback closes this whole screen, so a close action in the layout returns the user
        // to the previous activity.
        webViewLayout.setWebViewCallBack(new WebViewlayout.WebViewCallBack() {
            @Override
            public void onClose() {
                InternetExplorerActivity.this.finish();
            }
        });

        // 没有传入地址时打开默认主页
        if (Util.isEmptyString(url)) {
            url = "http://www.school-portal.example";
        } else {
            Log.e("地址", url);
        }

        webViewLayout.loadUrl(url);
    }

}
