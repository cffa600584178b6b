/*
 * 学情统计详情页 screen that shows a class's learning report in a WebView for a chosen subject and week,
 * and lets the teacher pick another week or subject and share the report. initViews reads the
 * class and grade from the launch intent and either restores the last subject from the preference
 * cache or opens SelectStatisticsActivity at once. Each choice returned through onActivityResult
 * updates startTime and subjectId, and showNextOnly then rebuilds the report URL and reloads the
 * page. Sharing asks for storage permission, sends the link through OnekeyShare, and on success
 * posts an event and records the share through StatisticsLearningPresenter.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import de.greenrobot.event.EventBus;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.onekeyshare.OnekeyShare;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning.DateTimeEntity;
import com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning.SelectStatisticsActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.DateTimeUtils;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.util.TimeUtils;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 学情统计详情页
 */

public class StatisticsLearningActivity extends BaseWebviewActivity {

    @Bind(R.id.tv_learning_subject)
    TextView mTvLearningSubject;
    @Bind(R.id.tv_learning_month)
    TextView mTvLearningMonth;
    @Bind(R.id.tv_learning_week)
    TextView mTvLearningWeek;
    @Bind(R.id.page_state_view)
    StudentPageStateView mPageState;

    private String gradeId;
    private String classId;
    private String subjectId;
    private String startTime;
    private WebView webView;
    private String url;
    private String shareUrl;
    private String className;

    /**
     * Public static handle set to the running screen in initViews, so other code can reach the
     * current instance.
     */
    public static StatisticsLearningActivity instance = null;
    private StatisticsLearningPresenter presenter;
    /**
     * True until the change button is first pressed; it makes that first press open the selection
     * page at position "0".
     */
    private boolean isFirstChange = true;
    /**
     * Position string handed back by the selection page and passed to it again on the next open,
     * so it can reopen with the same row chosen.
     */
    private String selectPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_learning;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setColor(StatisticsLearningActivity.this,
                getResources().getColor(R.color.color_104130183));
        FunctionStatistics.trackEvent("705002", StatisticsLearningActivity.this);
        classId = getIntent().getStringExtra("class_id");
        gradeId = getIntent().getStringExtra("grade_id");
        className = getIntent().getStringExtra("class_name");
        instance = this;
        presenter = new StatisticsLearningPresenter();
        // The cached subject is stored per user, under the user id followed by
        // "STATISTICS_LEARNING".
        VersionSyncData versionSyncData = PreferencesCache.getInstance()
                .getObjectByKey(VersionSyncData.class,
                        Token.getUserId() + "STATISTICS_LEARNING");
        if (null == versionSyncData) {
            // Without a cached subject the selection page is opened immediately; its result
            // arrives in onActivityResult under request code 100.
            openSelectPage(gradeId, "0");
        } else {
            // With a cached subject the report defaults to the week given by
            // DateTimeUtils.getWeekDate(1), and the month and week labels come from the matching
            // DateTimeUtils helpers.
            startTime = TimeUtils.getWeekStartDate(DateTimeUtils.getWeekDate(1));
            subjectId = versionSyncData.getSubjectId();
            mTvLearningMonth.setText(DateTimeUtils.formatYearMonthOfWeek(1));
            mTvLearningWeek.setText(StringUtil.valueOf(DateTimeUtils
                    .getRecentWeeks().get(0).weekNum));
            mTvLearningSubject.setText(versionSyncData.getSubjectName());
        }
        // The page is loaded here in both branches, with whatever startTime and subjectId have
        // been set so far.
        showNextOnly();
    }

    @Override
    protected WebView createWebView(int flags) {
        // Uses the WebView from the layout instead of creating a new one; showNextOnly depends on
        // this field being assigned.
        webView = (WebView) findViewById(R.id.wv_statistics);
        return webView;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void showNextOnly() {
        // Builds the report URL from the web host plus start time, subject and class, and
        // configures and loads the WebView; called from initViews and after each selection.
        url = ResBox.getInstance().getMobileWebBanhai() + "/web/teacher" + "/study-report";
        url = url + "?start-time=" + startTime + "&subject-id=" + subjectId + "&class-id=" + classId;
        // The share link is copied before the token is added, so the URL sent to other people
        // never carries the login token.
        shareUrl = url;
        if (!Util.isEmptyString(Token.getTokenKey())) {
            // The token JSON is URL-encoded and appended only when a token key exists and the
            // current user is perfecting.
            if (AppUserConstant.getCurrentUser().isPerfecting()) {
                url = url + "&token=" + URLEncoder.encode(Token.getTokenJson());
            }
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page-state view is switched to success only after the WebView finishes
                // loading.
                mPageState.showSuccess();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // When offline the error state is shown and nothing is loaded.
        if (!ABAppUtil.isNetworkAvailable(this)) {
            mPageState.showError();
        } else {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.rl_learning_change)
    void toLearningChange() {
        // The first press always uses "0", even if an earlier selection result has already set
        // selectPosition.
        if (isFirstChange) {
            selectPosition = "0";
            isFirstChange = false;
        }
        openSelectPage(gradeId, selectPosition);
    }

    @OnClick(R.id.ll_learning_share)
    void toLearningShare() {
        FunctionStatistics.trackEvent("705003", StatisticsLearningActivity.this);
        // Sharing needs storage access because shareReport writes the launcher icon to a PNG file;
        // shareReport runs only in the granted callback, and a refusal does nothing.
        AndPermission.with(StatisticsLearningActivity.this).
                permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").
                onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        StatisticsLearningActivity.this.shareReport();
                    }
                }).start();
    }

    @OnClick(R.id.ll_learning_back)
    void toLearningBack() {
        finish();
    }

    private void shareReport() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("【学情报告】打开看看吧! ");
        oks.setTitleUrl(shareUrl);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        String imageUrl = AddImageUtils.newPngPath();
        // The image is attached only if the bitmap was saved; if saving fails, the share still
        // goes out with text and link only.
        if (ABFileUtil.saveBitmap(icon, imageUrl)) {
            oks.setImagePath(imageUrl);
        }
        // Share text built from the teacher's main user name and the class name taken from the
        // launch intent.
        String comments = "我是" + Token.getMainUserName() + "老师，这是" + className + "的学情报告，快来看看吧！";
        oks.setText(comments);
        oks.setUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setCallback(new OneKeyShareCallback());
        oks.show(StatisticsLearningActivity.this);
    }

    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int action, final HashMap<String, Object> hashMap) {
            // The share SDK may report completion off the main thread, so the handler and the
            // upload are moved onto the UI thread.
            StatisticsLearningActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The WEEKLY_MISSION event is posted half a second later, while the share
                    // record upload starts right away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EduEvent eduEvent = new EduEvent(EduEvent.WEEKLY_MISSION);
                            EventBus.getDefault().post(eduEvent);
                        }
                    }, 500);
                    presenter.uploadLearningReport(startTime, classId, subjectId);
                }
            });
        }

        /**
         * Failed or cancelled shares are ignored and record nothing.
         */
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history in the WebView closes the screen instead of going back a page; without
        // history the base class handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request code used in openSelectPage; a cancelled selection or
        // missing data leaves the current report as it is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            DateTimeEntity dateTimeEntity = (DateTimeEntity) data.getExtras().getSerializable("start_time");
            VersionSyncData versionSyncData = (VersionSyncData) data.getExtras().getSerializable("version_data");
            selectPosition = data.getExtras().getString("select_position");
            mTvLearningMonth.setText(dateTimeEntity.getMonthOfYear());
            mTvLearningWeek.setText(dateTimeEntity.getWeek());
            mTvLearningSubject.setText(versionSyncData.getSubjectName());
            // The start time is the text before the first hyphen of the begin and end range, with
            // dots changed to hyphens, so "a.b.c-d.e.f" gives "a-b-c".
            startTime = dateTimeEntity.getBeginTimeAndEndTime().split("-")[0].replace(".", "-");
            subjectId = versionSyncData.getSubjectId();
            //加载网页
            showNextOnly();
        }
    }

    /**
     * Opens the week and subject picker for the grade, preselecting the given position; the result
     * comes back in onActivityResult.
     */
    public void openSelectPage(String gradeId, String selectPosition) {
        Intent intent = new Intent(this, SelectStatisticsActivity.class);
        intent.putExtra("grade_id", gradeId);
        intent.putExtra("select_position", selectPosition);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point for callers; class id, grade id and class name become the intent extras that
     * initViews reads.
     */
    public static void start(Context context, String classId, String gradeId, String className) {
        Intent intent = new Intent(context, StatisticsLearningActivity.class);
        intent.putExtra("class_id", classId);
        intent.putExtra("grade_id", gradeId);
        intent.putExtra("class_name", className);
        context.startActivity(intent);
    }

    String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
}
