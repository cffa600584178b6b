/*
 * Shows a web page in a WebView, built from the "url" intent extra with the current user code
 * appended, and lets the page decide whether the share button appears. The page reaches
 * setShareVisible through the WebJavaScript bridge registered as "BHWEB". Each page start hides
 * the button, and each finished page has its canShare() function invoked. If no user code is known
 * yet, TeaYaoyuePresenter refreshes it and onInviteCodeReceived completes the load. Sharing first
 * asks for storage permissions, then builds a OnekeyShare with the page URL and the launcher icon.
 */
package com.fennorix.teacher.business.common.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.fennorix.teacher.business.other.action.WebJavaScript;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class DebugActionWebActivity extends BaseActivity implements View.OnClickListener, TeaYaoyueView, WebJavaScript.OpenShareListener{

    private WebView webView;
    private RelativeLayout titleLayout;
    private Button backButton;
    private Button shareButton;
    private TextView titleView;

    private String url;
    private TeaYaoyuePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_action_web);
        webView = (WebView) findViewById(R.id.wv_action);
        titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
        backButton = (Button) findViewById(R.id.btn_back);
        shareButton = (Button) findViewById(R.id.btn_share);
        titleView = (TextView) findViewById(R.id.tv_titile);
        updateShareButton();

        setupWebView();
    }

    private void updateShareButton() {
        // The default action is 1, which leaves the button as laid out; action 2 hides it here,
        // though setShareVisible can still show it later.
        int action = getIntent().getIntExtra("action", 1);
        if (action == 2){
            shareButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(){
        String agent = webView.getSettings().getUserAgentString();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages see the app name and its version at the end of the user agent.
        webView.getSettings().setUserAgentString(agent + "; schoolapp.teacher/" + Token.getVersioName());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new WebJavaScript(this, this), "BHWEB");
        Intent intent = getIntent();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hiding on every page start keeps a previous page's share state from carrying
                // over; only the bridge can show the button again.
                shareButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                titleView.setText(view.getTitle());
                // canShare() is a function of the loaded page; its answer comes back through
                // setShareVisible, the listener handed to the bridge.
                view.loadUrl("javascript:canShare()");
            }
        });

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The user code is concatenated directly, with no separator: for example, an extra ending
        // in a query key followed by code ABC loads that URL with ABC appended.
        this.url = intent.getStringExtra("url");
        if (Util.isEmptyString(Token.getUserCode())){
            presenter = new TeaYaoyuePresenter(this, this);
            presenter.refreshUserCode();
            // The dialog stays up until onInviteCodeReceived or showInviteError dismisses it.
            showLoadingDialog("正在加载...");
        }else {
            this.url = this.url + Token.getUserCode();
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Back walks the web history first and closes the activity only when there is no
                // page to return to.
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.btn_share:
                AndPermission.with(this)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> grantedPermissions) {
                                // Shares this.url, which by then already carries the user code.
                                shareReport(url);
                            }
                        }).start();
                break;
        }
    }

    private void shareReport(String reportUrl){
        // An empty URL opens no share sheet.
        if (Util.isEmptyString(reportUrl)){
            return;
        }
        String text = "我是" + Token.getTrueName() + "，这是我的教学年报，快来生成你的教学年报吧";
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle(reportUrl);
        oks.setText(text);
        oks.setDescription("使用云课堂以来，丰富的资源、功能为我提供了诸多教学便利，让学生取得了优异的成绩！赶快来看看吧");

        oks.setTitleUrl(reportUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(reportUrl);

        // share the launcher icon, saved to a temporary file first
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        String picPath  = AddImageUtils.tempJpgPath();
        // If saving the bitmap fails, the share goes out without an image.
        boolean isSavePic = ABFileUtil.saveBitmap(bitmap, picPath);
        if (isSavePic){
            oks.setImagePath(picPath);
        }

        oks.show(this);
    }

    @Override
    public void onInviteCodeReceived(String inviteCode) {
        dismissLoadingDialog();
        // Appends Token.getUserCode() rather than the inviteCode argument, so it relies on the
        // presenter having refreshed that stored code.
        this.url = this.url + Token.getUserCode();
        webView.loadUrl(this.url);
    }

    @Override
    public void showInviteError() {
        dismissLoadingDialog();
        showToast("加载失败");
    }

    @Override
    public void setShareVisible(final boolean visible) {
        // Bridge calls from JavaScript arrive off the UI thread, so the view change is posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible){
                    shareButton.setVisibility(View.VISIBLE);
                }else {
                    shareButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
