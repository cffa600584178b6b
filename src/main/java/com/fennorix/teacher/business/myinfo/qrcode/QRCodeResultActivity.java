/*
 * Shows what a scanned QR text means, using a web-view layout. initViews hands the "result" extra
 * to QRCodeResultPresenter, which parses it and calls back one of the QRCodeResultView methods
 * here. Each method either renders something on this screen or starts another activity and usually
 * finishes this one. Plain URLs appear behind a button and load in the embedded WebView only after
 * a tap.
 */
package com.fennorix.teacher.business.myinfo.qrcode;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.correcthomework.ClassHomeworkInfoNewActivity;
import com.fennorix.teacher.business.homework.correcthomework.TeaHomeworkResultActivity;
import com.fennorix.teacher.business.myinfo.qrcodeconfirmlogin.QrCodeConfirmActivity;
import com.fennorix.teacher.business.myinfo.user.UserInfoActivity;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

public class QRCodeResultActivity extends BaseWebviewActivity implements QRCodeResultView {

    private WebView webView;
    private QRCodeResultPresenter presenter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_result;
    }

    @Override
    protected WebView createWebView(int layoutId) {
        // Returns the layout's WebView to the base class. The same reference is kept in webView
        // for showAccessUrl.
        webView = (WebView) findViewById(R.id.webView);
        return webView;
    }

    @Override
    protected void initViews() {
        String code = getIntent().getStringExtra("result");
        // Any exception thrown while the presenter parses or dispatches the code is printed and
        // swallowed. The screen then stays open with whatever was rendered so far.
        try {
            presenter = new QRCodeResultPresenter(this);
            presenter.handleScanResult(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHomework(final QrCode code) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("relId", code.getObjectId());
        params.put("userID", Token.getMainUserId());
        ApiHttpClient.get(ResBox.getInstance().getHomeworkBaseV3(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                QRCodeResultActivity.this.finish();
                String type = response.getString("getType");
                response.getString("isUploadAnswer");
                response.getString("homeworkAnswerID");
                String className = response.getString("className");
                response.getInt("homeworkType");
                Intent intent = null;
                // Identity is compared as text via String.valueOf, so it matches whether
                // getUserIdentity returns a number or a string. The homework intent is built only
                // for identity 1.
                if ("1".equals(String.valueOf(Token.getUserIdentity()))) {
                    intent = new Intent(QRCodeResultActivity.this, ClassHomeworkInfoNewActivity.class);
                    intent.putExtra("relId", code.getObjectId());
                    intent.putExtra("type", type);
                    intent.putExtra("classname", className);
                }
                startActivityForResult(intent, 1002);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                String code = response.getResCode();
                // Result code 100001 gets a fixed message saying the homework belongs to someone
                // else. Any other failure shows the server's own message.
                if ("100001".equals(code)) {
                    showToastMessage("这份作业不是你的");
                } else {
                    showToastMessage(response.getResMsg());
                }
            }
        });
    }

    @Override
    public void showUnsupported(QrCode code) {
    }

    @Override
    public void showAccessUrl(final String url) {
        // The button shows the URL in its label. The WebView stays hidden until the button is
        // tapped; only then are JavaScript and the in-app client enabled and the page loaded.
        final Button accessButton = (Button) findViewById(R.id.accessUrl);
        accessButton.setText("访问网址:" + url);
        accessButton.setVisibility(View.VISIBLE);
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.VISIBLE);
                accessButton.setVisibility(View.GONE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new QrWebClient());
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void showContent(String content) {
        setViewText(R.id.tv_content, content);
    }

    @Override
    public void openConfirmLogin(QrCode code) {
        Intent intent = new Intent(this, QrCodeConfirmActivity.class);
        intent.putExtra("code", code.getObjectId());
        intent.putExtra("type", code.getTypeCode());
        startActivity(intent);
        this.finish();
    }

    @Override
    public void showError(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void openHomeworkResult(String id) {
        Intent intent = new Intent(this, TeaHomeworkResultActivity.class);
        intent.putExtra("relId", id);
        intent.putExtra("jumpType", 1);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void openUserInfo(QrCode code) {
        String userSort = code.getUserSort();
        if (userSort == null || "".equals(userSort)) {
            return;
        }
        if ("0".equals(userSort)) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("KEY_USER_ID", code.getObjectId());
            startActivity(intent);
        }
        this.finish();
    }
    /**
     * Loads every link the user follows inside the same WebView instead of handing it to another
     * app.
     */
    private class QrWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
