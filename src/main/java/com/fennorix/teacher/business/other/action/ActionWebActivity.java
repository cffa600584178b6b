/*
 * Shows a web page whose address is the "url" intent extra with the user's invite code appended.
 * It exposes WebJavaScript to the page as "BHWEB". If Token has no code yet, the presenter's
 * refreshUserCode fetches and caches one, and onInviteCodeReceived then appends it and loads the
 * page. Every page load hides the share button; when loading ends, the page's own canShare() is
 * run, and a call from the page back to BHWEB.canShare reaches setShareVisible. Sharing asks for
 * storage permissions, then shares the current link as a teaching report.
 */
package com.fennorix.teacher.business.other.action;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyuePresenter;
import com.fennorix.teacher.business.myinfo.yaoyue.TeaYaoyueView;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ActionWebActivity extends BaseWebviewActivity implements View.OnClickListener,TeaYaoyueView,WebJavaScript.OpenShareListener {

	private RelativeLayout titleLayout;
	private Button backButton;
	private Button shareButton;

	private TextView titleView;
	/**
	 * Holds the intent extra with the invite code appended; it is both the loaded page and the
	 * link that gets shared.
	 */
	private String url;

	private WebView webView;
	private TeaYaoyuePresenter presenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_action_web;
	}

	@Override
	protected WebView createWebView(int idWebView) {
		webView = (WebView) findViewById(R.id.wv_action);
		return webView;
	}

	@Override
	protected void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
		backButton = (Button) findViewById(R.id.btn_back);
		shareButton = (Button) findViewById(R.id.btn_share);
		titleView = (TextView) findViewById(R.id.tv_titile);
		// Must run after shareButton has been found above.
		showNextOnly();
		setupWebView();
	}

	private void showNextOnly() {
		Intent intent=getIntent();
		// Defaults to 1; only the value 2 hides the button. Page loads may still show it again
		// through setShareVisible.
		int action= intent.getIntExtra("action",1);
		if (action==2) {
			shareButton.setVisibility(View.GONE);

		}
	}

	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void setupWebView() {
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Methods of the JavaScript interface run on a WebView thread, not the main thread, which
		// is why setShareVisible posts to the UI thread.
		webView.addJavascriptInterface(new WebJavaScript(this,this), "BHWEB");

		Intent intent = getIntent();
		// This client is replaced by the next setWebViewClient call, so only the second client
		// takes effect.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				shareButton.setVisibility(View.GONE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				titleView.setText(view.getTitle());
				// Runs the page's canShare function, which decides whether sharing is offered for
				// this page.
				view.loadUrl("javascript:canShare()");
			}
		});


		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		url = intent.getStringExtra("url");
		// With no cached code, the page load waits for refreshUserCode; onInviteCodeReceived or
		// showInviteError then closes the dialog.
		if(Util.isEmptyString(Token.getUserCode())) {
            presenter = new TeaYaoyuePresenter(this, this);
            presenter.refreshUserCode();
	        showLoadingDialog("正在加载...");
		} else {
			url += Token.getUserCode();
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				// Back goes through the web history first and closes the screen only when there is
				// no history left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				break;
			case R.id.btn_share:
				// Sharing starts only if both storage permissions are granted.
				AndPermission.with(this)
						.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
						.onGranted(new Action() {
							@Override
							public void onAction(List<String> permissions) {
								shareTeachingReport(url);
							}
						}).start();
				break;
			default:
				break;
		}
	}

	/**
	 * 教学年报
	 *
	 * @param teachReportShareUrl 分享链接
	 */
	private void shareTeachingReport(final String teachReportShareUrl) {
		// A null or empty link shares nothing.
		if (Util.isEmptyString(teachReportShareUrl)) {
			return;
		}
		String shareContent = "我是" + Token.getTrueName() + "，这是我的教学年报，快来生成你的教学年报吧";
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitleUrl(teachReportShareUrl);
		oks.setTitle(shareContent);
		oks.setText("使用班海以来，丰富的资源、功能为我提供了诸多教学便利，让学生取得了优异的成绩！赶快来看看吧");//分享文本
		oks.setUrl(teachReportShareUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(teachReportShareUrl);
		// The launcher icon becomes the thumbnail only if saving it to a new PNG succeeds;
		// otherwise the share has no image path.
		Bitmap flag = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		String shareImagePath = AddImageUtils.newPngPath();
		boolean isSaveSuccess = ABFileUtil.saveBitmap(flag, shareImagePath);
		if (isSaveSuccess) {
			oks.setImagePath(shareImagePath);//分享缩略图
		}
		oks.show(this);
	}
	@Override
	public void onInviteCodeReceived(String inviteCode) {
			dismissLoadingDialog();
			// Reads the code from Token rather than the parameter; refreshUserCode has just stored
			// that same value there.
			url += Token.getUserCode();
			webView.loadUrl(url);
	}

	@Override
	public void showInviteError() {
		dismissLoadingDialog();
		showToastMessage("加载失败");
	}

	@Override
	public void setShareVisible(final boolean isShow) {
		// Called from the JavaScript bridge thread, so the visibility change is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isShow) {
					shareButton.setVisibility(View.VISIBLE);
				} else {
					shareButton.setVisibility(View.GONE);
				}

			}
		});
	}


}
