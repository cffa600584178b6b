/*
 * An Activity that shows a web page in a WebView taken from its layout. initViews first configures
 * the WebView and its JavaScript bridge, then builds the page URL from the service base address
 * and the main user id. It loads the page only when the user identity is 0. The page's scripts can
 * call two bridge methods that start the student app at fixed entry points. On destroy it posts an
 * EduEvent with code 12037 and reloads PK user info.
 */
package com.fennorix.teacher.business.widget;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.greenrobot.event.EventBus;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.PKUserInfoConstant;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.kehai.KeHaiIntent;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.fennorix.teacher.common.constant.EduEvent;

public class VipWebViewActivity extends BaseWebviewActivity implements View.OnClickListener{

	private WebView webView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_vip_web_view;
	}

	@Override
	protected WebView createWebView(int wvId) {
		webView = (WebView) findViewById(R.id.webview_infodetail);
		return webView;
	}

	@Override
	protected void initViews() {
		// Settings and the JavaScript interface must be in place before the first load, or the
		// page would start without them.
		showNextOnly();
		loadVipPage();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void showNextOnly(){

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The page reaches this object as BHWEB. Only methods annotated with @JavascriptInterface
		// are callable from it.
		webView.addJavascriptInterface(new JavaScript(), "BHWEB");
		webSetting.setUseWideViewPort(true);

		webView.setWebViewClient(new WebViewClient() {
			/*
			 * (non-Javadoc)
			 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
	}


	private void loadVipPage(){
		String loadUrl = ResBox.getInstance().getKhInfoService() + "site/bapp/" + Token.getMainUserId() + "/toBanHaiCustomPage.htm";
		// For any other identity no page is loaded, though the back button below is still wired.
		if(Token.getUserIdentity() == 0){
			webView.loadUrl(loadUrl);
		}
		this.findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The WebView calls these methods on a background thread, not the UI thread.
	 */
	class JavaScript {
		@JavascriptInterface
		public void khApp(String arg){
			KeHaiIntent.getInstance().startStudentApp(VipWebViewActivity.this, "home_zzthome");
		}

		@JavascriptInterface
		public void toBuyZZT(){
			KeHaiIntent.getInstance().startStudentApp(VipWebViewActivity.this, "myinfo_zzt_buy");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The event is posted and user info reloaded before super.onDestroy completes the
		// teardown.
		EduEvent event = new EduEvent(12037);
		EventBus.getDefault().post(event);
		PKUserInfoConstant.loadPkUserInfo();
		super.onDestroy();
	}


}
