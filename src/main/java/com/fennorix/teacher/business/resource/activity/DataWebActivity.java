/*
 * Hosts a courseware web page in a WebView and exposes a JavaScript bridge named BHWEB through
 * which that page drives the app: navigation, camera scanning, token retrieval, homework detail,
 * the VIP page, preview and file download. initViews records whether external storage is mounted,
 * reads the entry extra, builds and loads the page URL, then creates the DataWebPresenter, which
 * answers toHomework through showHomeWorkDetail or showNextOnly. WebView calls bridge methods on a
 * background thread, so most methods that touch the WebView or start UI work post to
 * runOnUiThread. currentPageUrl is written by the WebViewClient as each page starts and read by
 * the bridge to decide whether getToken returns the token. download and resolveFileName share the
 * fileName and contentType fields, which download clears before each call.
 */
package com.fennorix.teacher.business.resource.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.fennorix.teacher.business.myinfo.supvip.SuperVipLoadactivity;
import com.fennorix.teacher.business.resource.callback.DataWebView;
import com.fennorix.teacher.business.resource.presenter.DataWebPresenter;
import com.fennorix.teacher.business.util.DownloadFileUtil;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataWebActivity extends BaseWebviewActivity  implements DataWebView {
	private WebView webView;
	private StudentPageStateView pageStateView;
	private TextView titleView;
	private DataWebPresenter presenter;
	/**
	 * True only when external storage reported MEDIA_MOUNTED in initViews; download does nothing
	 * otherwise.
	 */
	private boolean sdCardMounted;
	/**
	 * Set by resolveFileName to the decoded download name, which is taken as relative to the
	 * external storage root.
	 */
	private String fileName = "";
	private String contentType = "";
	private String loginUrl;
	private int pendingCount = 0;
	private String entry;
	/**
	 * Written on the UI thread in onPageStarted and read on the bridge thread in isTrustedPage, so
	 * it is volatile to make the latest page start visible there.
	 */
	private volatile String currentPageUrl;

	@Override
	public int getLayoutId() {
		return R.layout.activity_courseware;
	}

	@Override
	protected WebView createWebView(int layoutId) {
		webView=  (WebView) findViewById(R.id.wv_courseware);
		return webView;
	}

	@Override
	protected void initViews() {

		// Checked once at startup; the toast only warns, and the page still loads without storage.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			sdCardMounted = true;
		} else {
			sdCardMounted = false;
			showToastMessage("您的手机不存在sd卡无法下载文件");
		}
		// Read before setupWebView because it becomes the vp query parameter of the page URL, e.g.
		// myCourseware when opened from MineDataActivity.
		entry = getIntent().getStringExtra("entry");
		setupWebView();
		presenter=new DataWebPresenter(this);
	}

	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void setupWebView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		pageStateView = (StudentPageStateView) findViewById(R.id.page_state_view);
		// Example: with entry myCourseware the URL is the mobile web base followed by
		// /courseware/v3?vp=myCourseware.
		String url = ResBox.getInstance().getMobileWebBanhai() + "/courseware/v3"+"?vp="+entry;
		// The token is appended only when a token key exists and the current user isPerfecting;
		// the one-argument URLEncoder.encode uses the platform default charset.
		if (!Util.isEmptyString(Token.getTokenKey()) && AppUserConstant.getCurrentUser().isPerfecting()) {
			String tokenJson = Token.getTokenJson();
			url = url + "&token=" + URLEncoder.encode(tokenJson);
		}
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true); // 支持放大缩小
		webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小的控制
		webView.getSettings().setUseWideViewPort(true); // 自适应
		webView.getSettings().setLoadWithOverviewMode(true); // 自适应
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The public @JavascriptInterface methods of JavaScript become window.BHWEB for every page
		// loaded in this WebView, not only the first one.
		webView.addJavascriptInterface(new JavaScript(this),"BHWEB");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The header shows whatever title the loaded page declares.
				titleView.setText(title);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recorded as each page starts, so getToken judges the page now loading rather
				// than the first URL.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only success is reported here; the error state is shown only for the offline
				// case below.
				pageStateView.showSuccess();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Returning the default lets this WebView load every link itself instead of
				// handing it to another app.
				return super.shouldOverrideUrlLoading(view, request);
			}
		});
		// Offline at startup: the error state is shown and loadUrl is never called; nothing here
		// retries.
		if (!ABAppUtil.isNetworkAvailable(this)) {
			pageStateView.showError();
		} else {
			webView.loadUrl(url);
		}
	}


	/**
	 * Bridge object; methods reach the enclosing activity directly rather than through the stored
	 * activity field.
	 */
	public class JavaScript {
		Activity activity;
		public JavaScript(Activity activity) {
			this.activity = activity;
		}


		@JavascriptInterface
		public void popToHomePage(){
			// Reports RESULT_OK to whatever started this activity, then closes it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setResult(RESULT_OK);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void resourceScan(final String resource) {
			// Camera permission is requested at call time; on grant QRCodeActivity starts with qrc
			// set to 1 and the page's resource string, on denial only a toast is shown.
			AndPermission.with(DataWebActivity.this)
				  .permission(Manifest.permission.CAMERA)
				  .onGranted(new Action() {
						@Override
						public void onAction(List<String> permissions) {
							Intent byfaceIntent = new Intent(DataWebActivity.this,QRCodeActivity.class);
							byfaceIntent.putExtra("qrc",1);
							byfaceIntent.putExtra("resource",resource);
							startActivity(byfaceIntent);
						}
					})
				  .onDenied(new Action() {
						@Override
						public void onAction(List<String> permissions) {
							showToastMessage("没有拍照权限，请检查手机权限");
						}
					})
				  .start();
		}

		@JavascriptInterface
		public String getToken(){
			// Returns the token JSON only when the current page's scheme and host match the base
			// web address and a token key exists for a perfecting user; otherwise the page
			// receives null.
			if (isTrustedPage() && !Util.isEmptyString(Token.getTokenKey()) && AppUserConstant.getCurrentUser().isPerfecting()){
				return Token.getTokenJson();
			}
			return null;
		};

		@JavascriptInterface
		public void userLogin(final String url)
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The argument is JavaScript source, which webCallback runs in the page
					// through a javascript: URL.
					webCallback(url);
				}
			});
		}

		/**
		 * Runs callback as script in the current page; loadUrl is a WebView call, so it has to
		 * come from the UI thread, as userLogin arranges.
		 */
		@CheckLoginAnnotation
		public void webCallback(String callback)
		{
			webView.loadUrl("javascript:"+callback);
		}

		@JavascriptInterface
		public void toHomework(final String homeworkId) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The presenter answers through showHomeWorkDetail or showNextOnly.
					presenter.loadHomeworkDetail(homeworkId);
				}
			});
		}

		@JavascriptInterface
		public Boolean isLoginValid() {
			// Only checks that a token key exists; unlike getToken it ignores the page origin and
			// the user state.
			return !Util.isEmptyString(Token.getTokenKey());
		}

		@JavascriptInterface
		public void toBeHaikeVIP() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(DataWebActivity.this, SuperVipLoadactivity.class);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void appGoBack() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Same rule as back and onKeyDown: walk the WebView history first and leave
					// the screen only when none remains.
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void pop() {
			finish();
		}

		@JavascriptInterface
		public void toPreview(String url) {
			// Opens the given URL in ResourcePreviewActivity's own WebView.
			Intent intent = new Intent(DataWebActivity.this, ResourcePreviewActivity.class);
			intent.putExtra("previewUrl", url);
			startActivity(intent);
		}

		@JavascriptInterface
		public void download(final String url) {
			// Without mounted storage the call returns silently; the warning was already given in
			// initViews.
			if (sdCardMounted) {
				contentType = "";
				fileName = "";
				// Connects to url on the bridge thread and waits for the response to learn the
				// name and content type before the download starts.
				resolveFileName(url);
				File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
				// Rejects names that resolve outside external storage, e.g. ../x, and an empty
				// name, whose canonical path equals the root and so lacks the trailing separator.
				if (!isInsideDirectory(Environment.getExternalStorageDirectory(), file)) {
					showToastMessage("下载文件失败");
					return;
				}
				// Writes to file with the resolved contentType; the listener only shows and hides
				// the loading dialog and toasts the outcome, and progress is ignored.
				DownloadFileUtil.getInstance().startDownload(DataWebActivity.this, url, file, "示例资源", contentType, true, new DownloadFileUtil.DownloadFilelistener() {
					@Override
					public void onStart() {
						showLoadingDialog("正在下载文件");
					}

					@Override
					public void onProgress(long progress, long max) {

					}

					@Override
					public void onSuccess() {
						DataWebActivity.this.dismissLoadingDialog();
						showToastMessage("下载文件成功");
					}

					@Override
					public void onFailure() {
						DataWebActivity.this.dismissLoadingDialog();
						showToastMessage("下载文件失败");
					}
				});
			}
		}
	}


	@Override
	@CheckLoginAnnotation
	public void showHomeWorkDetail(final TeaHomeWorkDetail teaHomeWorkDetail) {
		// Presenter callback after toHomework; opens the platform homework screen for the returned
		// detail.
		HomeworkType.toPlatformHomework(this,teaHomeWorkDetail);
	}

	@Override
	public void showNextOnly() {
		// Presenter callback for a homework whose detail cannot be shown.
		showToastMessage("不能查看作业详情");
	}
	@Override
	public void back(View v) {
		// Toolbar back button; follows the same history-first rule as onKeyDown.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**

	 * @param url

	 * @description 从下载路径获取资源文件名字

	 */
	public void resolveFileName(String url) {
		// A null or empty url leaves fileName and contentType as the caller set them.
		if (url != null && url.length() >= 1) {
			HttpURLConnection connection = null;
			String originUrl = "";
			try {
				// HttpURLConnection follows redirects by default, so getURL after the response
				// gives the final address.
				connection = (HttpURLConnection) HttpInstrumentation.openConnection(new URL(url).openConnection());
				connection.connect();
				// Forces the request to complete so the headers and the final URL are available.
				connection.getResponseCode();
				URL resolvedUrl = connection.getURL();
				originUrl = connection.getHeaderField("Content-Disposition");
				contentType = connection.getContentType();
				if (originUrl == null || originUrl.length() < 1) {
					String path = resolvedUrl.getPath();
					// Without Content-Disposition a header is built from the last path segment,
					// e.g. /files/doc.pdf gives filename="doc.pdf", so one parser handles both
					// cases.
					originUrl = "filename=\"" + path.substring(path.lastIndexOf('/') + 1) + "\"";
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != connection) {
					connection.disconnect();
				}
			}
			String rawName;
			// The check is case-sensitive, so only a lowercase filename*=utf-8 header takes the
			// extended branch.
			if (originUrl.indexOf("filename*=utf-8") == -1) {
				String regex = "filename=\".*\"";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(originUrl);
				String match = "";
				// The pattern is greedy and the loop keeps the last match; e.g. attachment;
				// filename="a%20b.pdf" yields a%20b.pdf once the prefix and quotes are stripped.
				while (matcher.find()) {
					match = matcher.group();
				}
				match = match.replace("filename=\"", "").replace("\"", "");
				match = match.trim();
				rawName = match;
			} else {
				// Takes the text after filename*=utf-8'' and strips any plain filename= and
				// quotes.
				String fileName1 = originUrl.split("filename\\*=utf-8\'\'")[1];
				fileName1 = fileName1.replace("filename=", "").replace("\"", "");
				fileName1 = fileName1.trim();
				rawName = fileName1;
			}
			try {
				// Percent-decodes the name, e.g. a%20b.pdf becomes a b.pdf; URLDecoder also turns
				// + into a space.
				fileName = URLDecoder.decode(rawName, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when a page has started and its scheme and host equal, ignoring case, those of the
	 * base web address; path and port are not compared.
	 */
	private boolean isTrustedPage() {
		String page = currentPageUrl;
		if (page == null) {
			return false;
		}
		Uri pageUri = Uri.parse(page);
		Uri baseUri = Uri.parse(ResBox.getInstance().getMobileWebBanhai());
		return baseUri.getHost() != null && baseUri.getHost().equalsIgnoreCase(pageUri.getHost())
				&& baseUri.getScheme() != null && baseUri.getScheme().equalsIgnoreCase(pageUri.getScheme());
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first; an
	 * IOException counts as outside.
	 */
	private boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through web history; when none remains the default handling closes
		// the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
