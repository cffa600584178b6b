/*
 * Fragment that shows the section study list in a WebView and lets the page open detail screens.
 * initWebView enables JavaScript, exposes a SectionLearingJs object as BHWEB and loads the list
 * page built from the site base URL, the current grade id and a fixed subject id. Links whose host
 * matches the site host load inside the view. Any other link goes to an external ACTION_VIEW
 * activity. The page script can call the bridge methods, which open VideoHomeworkWvActivity with a
 * detail page URL in the "url" extra and a title in the "name" extra.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

public class SectionLearningFragment extends BaseFragment {
	private WebView webView;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the container passed in is not used here.
		View view = inflater.inflate(R.layout.fragment_section_learing, null);
		webView = (WebView) view.findViewById(R.id.webview);
		// initWebView needs webView assigned first, since it configures and loads through that
		// field.
		initWebView();
		return view;
	}

	@SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
	private void initWebView() {
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// The page script reaches the annotated methods of this object under the name BHWEB; the
		// WebView invokes them off the UI thread.
		webView.addJavascriptInterface(new SectionLearingJs(), "BHWEB");
		webSetting.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isSiteUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// no application can handle this link
					}
				}
				return true;
			}
		});

		// The result has the form
		// <base>/site/bapp/toSectionStudyListPage.htm?gradeId=<grade>&subjectId=10011.
		StringBuilder strUrlBuild = new StringBuilder();
		strUrlBuild.append(ResBox.getInstance().getKehaiWang());
		strUrlBuild.append("/site/bapp/toSectionStudyListPage.htm");
		String strUrl = strUrlBuild.toString();

		StringBuilder haramBuild = new StringBuilder();
		haramBuild.append("?gradeId=");
		// StringBuilder appends a null grade id as the text "null".
		haramBuild.append(Token.getGradeID());
		haramBuild.append("&subjectId=");
		haramBuild.append(10011);
		String haram = haramBuild.toString();

		webView.loadUrl(strUrl + haram);
	}

	/**
	 * True only for an http or https URL whose host equals the site base host, ignoring case.
	 * Null, relative or mailto URLs give false, and the port is not compared.
	 */
	private boolean isSiteUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		Uri base = Uri.parse(ResBox.getInstance().getKehaiWang());
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& uri.getHost() != null && uri.getHost().equalsIgnoreCase(base.getHost());
	}


	class SectionLearingJs {
		@JavascriptInterface
		public void toSectionStudyDetailPage(final String sectionId, final String moduleName) {
			// The bridge call arrives off the UI thread, so starting the activity is posted to the
			// UI thread.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), VideoHomeworkWvActivity.class);
		
					StringBuilder strUrlBuild = new StringBuilder();
					strUrlBuild.append(ResBox.getInstance().getKehaiWang());
					strUrlBuild.append("/site/bapp/toSectionStudyDetailPage.htm");
					String strUrl = strUrlBuild.toString();
	
					StringBuilder haramBuild = new StringBuilder();
					haramBuild.append("?sectionId=");
					haramBuild.append(sectionId);
					String strParam = haramBuild.toString();
					
					String urlTemp = strUrl + strParam;
					
					// VideoHomeworkWvActivity loads this URL only if it passes its own same-host
					// check, and it shows "name" as its title.
					intent.putExtra("url", urlTemp);
					intent.putExtra("name", moduleName);
					startActivity(intent);
				}
			});
		}
		
		@JavascriptInterface
		public void toSectionReviewDetailPage(final String sectionId, final String moduleName) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(), VideoHomeworkWvActivity.class);
		
					StringBuilder strUrlBuild = new StringBuilder();
					strUrlBuild.append(ResBox.getInstance().getKehaiWang());
					strUrlBuild.append("/site/bapp/toSectionReviewDetailPage.htm");
					String strUrl = strUrlBuild.toString();
	
					StringBuilder haramBuild = new StringBuilder();
					haramBuild.append("?sectionId=");
					haramBuild.append(sectionId);
					String strParam = haramBuild.toString();
					
					String urlTemp = strUrl + strParam;
					
					intent.putExtra("url", urlTemp);
					intent.putExtra("name", moduleName);
					startActivity(intent);
				}
			});
		}
	}
}
