/*
 * Shows an invite web page from ResBox and lets the teacher share an invite link once that page
 * has loaded. initViews first writes the launcher icon to a PNG file for the share thumbnail, then
 * builds the presenter and unlocks the share button when the page finishes loading. A share click
 * asks the presenter for an invite code, at most once per second. The presenter calls back
 * onInviteCodeReceived, which asks for storage permissions before building the link and opening
 * the share dialog. onDestroy deletes the PNG file again.
 */
package com.fennorix.teacher.business.myinfo.yaoyue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.common.onekeyshare.ShareContentCustomizeCallback;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 教师邀约打开的界面
 */


public class TeaYaoyueActivity extends BaseWebviewActivity implements TeaYaoyueView {

    private TeacherNavigationBar navigationBar;
    private Button shareButton;
    private ProgressBar progressBar;

    /**
     * Replaced in initViews by the path of the written icon PNG; that same path is given to the
     * share dialog and deleted in onDestroy.
     */
    private String imagePath = "";
    private TeaYaoyuePresenter presenter;

    private WebView webView;
    /**
     * Wall-clock time of the last share click after loading, in milliseconds; it is updated even
     * when a click is ignored.
     */
    private long lastShareClickTime = 0;
    /**
     * Stays true until onPageFinished runs; share clicks do nothing while it is true.
     */
    private boolean pageLoading = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tea_yaoyue;
    }


    @Override
    protected void initViews() {

        // The icon file is written up front, so every later share can reuse the same path.
        imagePath = showNextOnly();

        presenter = new TeaYaoyuePresenter(this, this);

        navigationBar = (TeacherNavigationBar) findViewById(R.id.tl_title);
        shareButton = (Button) findViewById(R.id.btn_share);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // webView is assigned in createWebView and must already be set here, or this call throws.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                pageLoading = false;
                super.onPageFinished(view, url);
            }
        });

        webView.loadUrl(ResBox.getInstance().getShareInviteHtml());

        // This is the same view as shareButton.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking call runs on every click, including clicks that are ignored below.
                trackFunction("400062");

                if (!pageLoading) {
                    long currentClickTime = System.currentTimeMillis();
                    // Debounce: taps at t, t+600 and t+1200 ms send only the first request,
                    // because each ignored tap still moves lastShareClickTime forward.
                    if (currentClickTime - lastShareClickTime >= 1000) {
                        presenter.requestInviteCode();
                    }
                    lastShareClickTime = currentClickTime;

                }
            }
        });
    }

    @Override
    protected WebView createWebView(int idWebView) {

        webView = (WebView) findViewById(R.id.webview_yaoyue);
        return webView;
    }

    /**
     * 邀约分享
     *
     * @param url 分享H5 地址
     */
    private void showShareDialog(final String url) {
        // An empty or null link opens no dialog.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        // QQ and QZone are left out of the platform list.
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(QZone.NAME);
        oks.disableSSOWhenAuthorize();

        oks.setTitle("我是" + Token.getTrueName() + ",推荐你使用班海");
        oks.setTitleUrl(url);
        oks.setText("我的学生使用班海成长了，快来申请使用吧");
        oks.setImagePath(imagePath);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For Wechat and WechatMoments the image is the launcher bitmap decoded in memory,
                // not the file at imagePath.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setImageData(BitmapFactory.decodeResource(TeaYaoyueActivity.this.getResources(), (R.drawable.ic_launcher)));
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setImageData(BitmapFactory.decodeResource(TeaYaoyueActivity.this.getResources(), (R.drawable.ic_launcher)));
                }

            }
        });
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        // 启动分享GUI
        oks.show(this);
    }


    /**
     * Writes the launcher icon as a PNG at quality 100 to a new path from AddImageUtils. It
     * returns that path even if the write failed: a failure to open the file only prints a stack
     * trace, and errors while writing are ignored.
     */
    public String showNextOnly() {
        String imagePath = AddImageUtils.newPngPath();
        Bitmap btp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        FileOutputStream fOutputStream = null;
        File f = new File(imagePath);
        try {
            fOutputStream = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fOutputStream != null) {
            try {
                btp.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

                fOutputStream.flush();
                fOutputStream.close();
            } catch (Exception e) {

            }
        }
        return imagePath;
    }

    @Override
    protected void onDestroy() {
        // Removes the temporary PNG written by showNextOnly.
        File f = new File(imagePath);
        if (f.exists()) {
            f.delete();
        }
        super.onDestroy();
    }

    @Override
    public void onInviteCodeReceived(final String inviteCode) {
        // Closes the dialog the presenter opened in onStart.
        dismissLoadingDialog();
        // The share dialog opens only if both storage permissions are granted; if they are denied,
        // nothing happens.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The share link is built from the invite code that was just received.
                        String url = ResBox.getInstance().getInviteTea(inviteCode);
                        showShareDialog(url);
                    }
                }).start();
    }

    @Override
    public void showInviteError() {
        // Same dialog cleanup as on success, then a retry hint.
        dismissLoadingDialog();
        showToastMessage("邀请出错，请重试");
    }


}
