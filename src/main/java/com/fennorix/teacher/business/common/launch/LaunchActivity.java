/*
 * Launch screen. When the app starts fresh, it configures usage statistics, clears temporary
 * images, shows the logo and asks a LaunchPresenter for launch info. The presenter then drives the
 * screen through LaunchView: it goes to home or guide, prompts for an update, or reports download
 * progress. If the intent only raised an already running task, the activity finishes at once
 * without any of this work.
 */
package com.fennorix.teacher.business.common.launch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.guide.GuideActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.cbusiness.common.LaunchPresenter;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 启动页面
 */
public class LaunchActivity extends BaseActivity implements LaunchView {

    /**
     * Assigned by the ButterKnife binder, so the field must not be private.
     */
    @Bind(R.id.iv_launchlogo)
    ImageView mIvLogo;
    @Bind(R.id.progressBar)
    ProgressBar mUpdateAppProgress;
    /**
     * Stays null if the brought-to-front branch finishes early; the dialog callbacks depend on the
     * fresh-start branch having set it.
     */
    private LaunchPresenter presenter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A status bar styling failure is only logged so launch still proceeds.
        try {
            StatusBarUtil.setStatusBar(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_launch);

        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when it merely raised an existing task;
        // finishing here keeps launch logic from running a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // false selects the release setup: no debug logging, a custom user id and a 10-minute
            // periodic send.
            configureStatistics(false);

            AddImageUtils.clearTempImages();

            // The presenter gets this activity as both its view and its context before the launch
            // request starts.
            presenter = new LaunchPresenter(this);
            presenter.setContext(this);
            presenter.requestLaunchInfo();

            ((PsdApplication) getApplication()).label = "FALSE";

            mIvLogo.setImageBitmap(ImageUtil.readBitmap(this, R.drawable.activity_launch_start));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 配置统计属性
     *
     * @param isDeBug 是否打印日志
     */
    private void configureStatistics(boolean isDeBug) {
        if (isDeBug) {
            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        } else {
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(false);
            // When Util.isEmptyString reports the user id empty, "0" is sent instead.
            StatConfig.setCustomUserId(this, Util.isEmptyString(Token.getUserId()) ? "0" : Token.getUserId());


            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatConfig.setSendPeriodMinutes(10);
        }

        // Runs on both branches, recording a custom launch-page event with no properties.
        StatService.trackCustomKVEvent(this, "启动页", new Properties());
    }

    @Override
    public void navigateToHome() {
        ActivityUtils.startActivity(this, TeacherHomeActivity.class);
        // Finishing removes the launch screen so Back does not return to it.
        finish();
    }

    @Override
    public void navigateToGuide() {
        ActivityUtils.startActivity(this, GuideActivity.class);
        finish();
    }


    @Override
    public void showUpdateDialog(final AppVersion version) {
        // Two lines: the version name, then the feature text.
        String msg = "";
        msg += "新版本名称: " + version.getVersionName() + "\n";
        msg += "新版本特性: " + version.getNewFeature();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("有新的版本,是否更新?");
        // Not cancelable, so the only ways out are the dialog's buttons.
        builder.setMessage(msg).setCancelable(false);

        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.downloadUpdate(version);
            }
        });

        // 强制更新时不提供"以后"按钮
        if ("1".equals(version.getIsMust())) {
            // For a mandatory version (isMust "1") no "later" button is added, leaving update as
            // the only choice.
            builder.setTitle("更新后才可以使用");
        } else {
            builder.setNegativeButton("以后", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Declining hands control back to the presenter to continue its normal
                    // navigation.
                    presenter.navigateNext();
                }
            });
        }
        builder.show();
    }

    @Override
    public void updateProgress(int progress) {
        // The bar is made visible on the first report; progress is read against the bar's max, 100
        // unless the layout sets another value.
        mUpdateAppProgress.setVisibility(View.VISIBLE);
        mUpdateAppProgress.setProgress(progress);
    }
}
