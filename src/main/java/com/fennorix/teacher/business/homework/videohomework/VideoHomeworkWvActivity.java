/*
 * WebView screen that opens a site page passed in the "url" extra under the title from the "name"
 * extra. showNextOnly enables JavaScript, exposes a WebViewJs object as BHWEB and loads the URL
 * only when it is on the site host. Other links are opened externally. assignHomework sends the
 * chosen video to the presenter, which answers through openArrangeHomework or showCollectError.
 * toVideoDetail opens another instance of this activity on the video detail page.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

/**
 * @Description 视频作业webview
 */
public class VideoHomeworkWvActivity extends BaseWebviewActivity implements ArrangeVideoHomeworkView  {
    @Bind(R.id.titleView)
    TeacherNavigationBar mTNBTitle;
    private WebView webView;
    private ArrangeVideoHomeworkPresenter presenter;
    /**
     * Starts as "0" and holds the last nonzero video id sent to the presenter.
     */
    private String currentVideoId = "0";
    @Override
    public int getLayoutId() {
        return R.layout.activity_video_homework_wv;
    }
	@Override
	 protected WebView createWebView(int viewId) {
		webView = (WebView) findViewById(R.id.webview);
		return webView;
	}
    @Override
    protected void initViews() {
        // The presenter receives this activity as its ArrangeVideoHomeworkView.
        presenter = new ArrangeVideoHomeworkPresenter(this);
        mTNBTitle.setTitle(getIntent().getStringExtra("name"));
        // showNextOnly uses the webView field, so createWebView must already have set it.
        showNextOnly();
    }   
	 @SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	 private void showNextOnly() {
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new WebViewJs(), "BHWEB");
		webSetting.setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isSiteUrl(url)) {
					view.loadUrl(url);
				} else {
					openExternally(url);
				}
				return true;
			}
		});
		// When the extra is missing or off-site, nothing is loaded and the view stays blank.
		String url = getIntent().getStringExtra("url");
		if (isSiteUrl(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Same rule as the fragment's check: true only for http or https with a host equal to the site
	 * base host, ignoring case.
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

	private void openExternally(String url) {
		// An ActivityNotFoundException is swallowed, so an unhandled link leaves the current page
		// as it is.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no application can handle this link
		}
	}

	class WebViewJs {
      //布置作业
		@JavascriptInterface
		public void assignHomework(final String videoId) {
			// Bridge calls arrive off the UI thread, so the work is posted to the UI thread.
			VideoHomeworkWvActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// "0" means the knowledge point has no course. Any other id must be a decimal
					// number that fits in a long, because Long.valueOf throws otherwise.
					if (videoId.equals("0")) {
						showToastMessage("该知识点下暂无课程");
					} else {
						currentVideoId = videoId;
						VideoHomeworkFine videoHomeworkFine = new VideoHomeworkFine();
						videoHomeworkFine.setVideoId(Long.valueOf(videoId));
						// The presenter gets a VideoHomeworkFine that carries only the video id.
						presenter.collectVideoHomework2(videoHomeworkFine);
					}

				}
			});

		}
      //跳转视频详情
		@JavascriptInterface
		public void toVideoDetail(final String videoId) {
			VideoHomeworkWvActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(videoId.equals("0")){
						showToastMessage("该知识点下暂无课程");
					}else{
					// A new instance of this same activity is stacked on top, with the detail URL
					// and a fixed title.
					Intent intent = new Intent(VideoHomeworkWvActivity.this, VideoHomeworkWvActivity.class);
					String url = ResBox.getInstance().getKehaiWang()+"/site/bapp/toVideoDetail.htm";
					intent.putExtra("url", url+"?videoId="+videoId);
					intent.putExtra("name", "视频详情");
					startActivity(intent);
					}
				}
			});
		}
	}
	@Override
	public void openArrangeHomework(VideoHomeworkFine homework) {
		// The homework id is converted with Long.valueOf before the arrange screen is opened.
		ArrangeHomeworkActivity.toArrangeHomework(this, Long.valueOf(homework.getHomeworkId()));
	}
	@Override
	public void showCollectError() {
		// Shown when collecting the video as homework fails, so nothing is arranged.
		showToastMessage("收藏作业失败无法布置");
	}
}
