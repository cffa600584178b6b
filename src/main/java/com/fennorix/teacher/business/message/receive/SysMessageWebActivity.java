/*
 * Shows a web page whose address comes from the launching intent's "url" extra, with a title bar
 * that mirrors the page title and a back button that walks the page history before closing.
 * createWebView gives the base class the layout's WebView and stores it. initViews then configures
 * and loads that stored view, so createWebView must have run before initViews.
 */
package com.fennorix.teacher.business.message.receive;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

public class SysMessageWebActivity extends BaseWebviewActivity {

	private WebView webView;
	private TextView titleView;
	private Button backButton;
	private String url;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sys_message_web;
	}

	@Override
	protected WebView createWebView(int defStyle) {
		webView = (WebView) findViewById(R.id.wv_message);
		return webView;
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_titile);
		backButton = (Button) findViewById(R.id.btn_back);
		showNextOnly();
	}

	/**
	 * 配置WebView并加载传入的地址
	 */
	private void showNextOnly() {
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		url = getIntent().getStringExtra("url");

		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Once each page finishes, the title bar shows that document's title.
				titleView.setText(view.getTitle());
			}
		});

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back first steps through the WebView's own history and finishes the activity
				// only when no earlier page remains.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});

	}

}
