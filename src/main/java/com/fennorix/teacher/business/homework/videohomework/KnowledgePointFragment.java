/*
 * Shows a web page of videos grouped by knowledge point and lets that page call back into the app.
 * initWebView enables JavaScript, exposes a KnowledgePointJs object to the page, keeps every link
 * inside this WebView, and loads the page for the user's grade. Each bridge call posts its work to
 * the UI thread. It ignores the call unless the current page has the configured site's scheme,
 * host and port, and it treats a video id of "0" as no course. Otherwise it either hands the video
 * to the listener or opens VideoHomeworkWvActivity on a detail page.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennorix.android.util.Log;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;

/**
 * 按知识点
 */
public class KnowledgePointFragment extends BaseFragment {

    private WebView webView;
    private VideoHomeworkInterface listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_point, null);

        webView = (WebView) view.findViewById(R.id.webview);
        initWebView();

        return view;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page reaches the bridge methods through a global object with this name.
        webView.addJavascriptInterface(new KnowledgePointJs(), "BHWEB");

        webSettings.setUseWideViewPort(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded here and reported as handled, so links stay in this
                // WebView and webView.getUrl keeps reporting the page that isSiteOrigin checks.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // These three handlers only defer to the defaults.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        // The grade id comes from Token, and the subject id is fixed in the query string.
        String url = ResBox.getInstance().getKehaiWang() + "/site/bapp/toKnowledgeStudyPage.htm"
                + "?gradeId=" + Token.getGradeID() + "&subjectId=10011";
        Log.e("地址", url);

        webView.loadUrl(url);
    }

    /**
     * Returns true only when the page URL has a host equal to the site's (ignoring case) and the
     * same scheme and port. A page on the same host over a different scheme, or a URL with no
     * host, gives false. Uri.getPort returns -1 when no port is given, so two URLs without ports
     * match.
     */
    private boolean isSiteOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri site = Uri.parse(ResBox.getInstance().getKehaiWang());
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(site.getHost())
                && TextUtils.equals(page.getScheme(), site.getScheme())
                && page.getPort() == site.getPort();
    }



    /**
     * java与js交互的接口
     */
    class KnowledgePointJs {
        /**
         * 布置作业
         *
         * @param videoId
         */
        @JavascriptInterface
        public void assignHomework(final String videoId) {
            // JavascriptInterface methods are called on a background thread, so the check and the
            // UI work run on the UI thread instead. The origin is checked against the URL shown at
            // that moment.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSiteOrigin(webView.getUrl())) {
                        return;
                    }
                    // "0" is the page's value for a knowledge point with no course, and the
                    // message says no course exists there yet.
                    if (videoId.equals("0")) {
                        showMessage("该知识点下暂无课程");
                    } else {
                        // listener is set by the hosting activity; while it is null, the choice is
                        // dropped.
                        if (listener != null) {
                            VideoHomeworkFine videoHomeworkFine = new VideoHomeworkFine();
                            // Only the video id is filled in, and Long.valueOf needs a decimal
                            // string; collecting uses just this id.
                            videoHomeworkFine.setVideoId(Long.valueOf(videoId));
                            listener.onHomeworkChosen(videoHomeworkFine);
                        }
                    }
                }
            });

        }

        /**
         * 去视频详情
         *
         * @param videoId
         */
        @JavascriptInterface
        public void toVideoDetail(final String videoId) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSiteOrigin(webView.getUrl())) {
                        return;
                    }
                    if (videoId.equals("0")) {
                        showMessage("该知识点下暂无课程");
                    } else {
                        Intent intent = new Intent(getActivity(), VideoHomeworkWvActivity.class);
                        // The detail page URL is built from the same site base plus the id as
                        // given, and the name extra reads "video details".
                        intent.putExtra("url", ResBox.getInstance().getKehaiWang()
                                        + "/site/bapp/toVideoDetail.htm"
                                        + "?videoId=" + videoId
                        );
                        intent.putExtra("name", "视频详情");
                        startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Without this call, assignHomework drops every chosen video.
     */
    public void setVideoHomeworkListener(VideoHomeworkInterface listener) {
        this.listener = listener;
    }
}
