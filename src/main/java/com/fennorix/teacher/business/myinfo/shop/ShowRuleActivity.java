/*
 * Shows one of several rule or introduction web pages, picked by the integer "type" intent extra,
 * with a matching title in the navigation bar. initViews first resolves the title and URL in
 * showNextOnly, then initWebView applies them, so those two calls must keep that order.
 */
package com.fennorix.teacher.business.myinfo.shop;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

public class ShowRuleActivity extends BaseWebviewActivity {
	private WebView webView ;
	private String ruleUrl ;
	private String title = "";
	@Bind(R.id.title_view)
	TeacherNavigationBar mTNBTitle;

	@Override
	public int getLayoutId() {
		return R.layout.activity_show_rule;
	}

	@Override
	protected WebView createWebView(int id) {
		webView = (WebView)findViewById(R.id.webview);
		return webView ;
	}

	@Override
	protected void initViews() {
		showNextOnly();
		initWebView() ;
	}

	private void showNextOnly() {
		// A missing extra defaults to 0. For type 0 the URL also depends on user identity 0 or 1.
		// Example: SuperVipActivity sends type 1, which gives the integral rule page.
		int type = getIntent().getIntExtra("type", 0);
		if(type == 0){
			title ="学米规则";
			// An identity other than 0 or 1, or a type outside 0 to 2, leaves ruleUrl null; title
			// stays empty only for the latter.
			if(Token.getUserIdentity() == 0){
				ruleUrl = ResBox.getInstance().getStuXuemiRule() ;
			}else if(Token.getUserIdentity() == 1){
				ruleUrl = ResBox.getInstance().getTeaXuemiRule() ;
			}
		}else if(type == 1){
			title ="积分规则" ;
			ruleUrl = ResBox.getInstance().getJifenRule() ;
		}else if(type == 2){
			title ="班海VIP介绍" ;
			ruleUrl = ResBox.getInstance().getPrivilegeIndex() ;
		}

	}

	private void initWebView() {
		mTNBTitle.setTitle(title);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		// As in the shop page, links are loaded in this same WebView rather than passed to another
		// app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(ruleUrl);
	}
}
