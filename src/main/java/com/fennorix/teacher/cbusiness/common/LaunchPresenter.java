/*
 * Runs the launch screen's startup flow: it asks the main service for launch info, offers an
 * update when the server reports a newer version, and otherwise routes to the guide or the home
 * screen. requestLaunchInfo is the entry point. navigateNext is the shared exit: it is reached on
 * request failure, on no newer version, and after an update download completes. downloadUpdate
 * drives the download listener, which reports to the same view that shows the update dialog. The
 * context field used throughout comes from BasePresenter.
 */
package com.fennorix.teacher.cbusiness.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.launch.AppVersion;
import com.fennorix.teacher.business.common.launch.LaunchView;
import com.fennorix.teacher.common.constant.Constant;

import java.io.File;

public class LaunchPresenter extends BasePresenter {
    private LaunchView view = null;

    public LaunchPresenter(LaunchView view) {
        super(view);
        this.view = view;
    }

    /**
     * Every path out of the launch flow ends here, so the choice between guide and home is made in
     * this one place.
     */
    public void navigateNext() {
        if (isVersionChanged()) {
            view.navigateToGuide();
        } else {
            view.navigateToHome();
        }
    }

    /**
     * Compares the installed versionCode with the one stored under "guide_versioncode", which
     * defaults to 0. On a fresh install with versionCode 12, 12 > 0 gives true, so the guide is
     * shown. Nothing here writes the key, so the result stays true until other code stores the
     * current code.
     */
    private boolean isVersionChanged() {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int curVersionCode = info.versionCode;
        int oldVersionCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("guide_versioncode", 0);

        if (curVersionCode > oldVersionCode) {
            return true;
        } else {
            return false;
        }
    }

    public void downloadUpdate(final AppVersion appVersion) {
        String url = appVersion.getNewDowUrl();
        // The file is forced to download again even if it already exists. The path is a single
        // file, not a directory, so each update overwrites the same apk.
        FileDownloader.setup(context);
        FileDownloader.getImpl().create(url)
                .setForceReDownload(true)
                .setPath(Constant.apkPath, false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The percentage is truncated toward zero. For example, 512 of 2048 bytes
                        // gives 0.25 × 100 = 25.
                        view.updateProgress((int) ((soFarBytes * 1.0f / totalBytes) * 100));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Showing the update dialog again lets the user retry the download from
                        // the same AppVersion.
                        view.showToast("下载失败,请重新下载");
                        view.showUpdateDialog(appVersion);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Navigation runs before the installer is started, so the app has already
                        // moved on when the system install screen appears.
                        navigateNext();
                        ABAppUtil.installApk(context, new File(Constant.apkPath));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                })
                .start();

    }

    public void requestLaunchInfo() {
        RequestParams params = ResBox.createRequest();
        // The last saved service must be loaded first, so accessMainService returns the address
        // the request is sent to.
        ResBox.getInstance().loadLastService(context);
        ApiHttpClient.get(context, ResBox.getInstance().accessMainService(),
                params, new HttpResponseHandler() {

                    @Override
                    public void onRequestSuccess(HttpResponse response) {
                        // The box is filled from every successful response, before the version
                        // check, so later requests see the new service data even when an update is
                        // offered.
                        ResBox.getInstance().fillBox(response, context);
                        AppVersion appVersion = response.getAsClass("newVersion", AppVersion.class);
                        if (appVersion == null) {
                            navigateNext();
                            return;
                        }
                        // 检查版本更新
                        if (StringUtil.toInteger(appVersion.getVersionCode()).intValue() > StringUtil.toInteger(Token.getVersionCode()).intValue()) {
                            view.showUpdateDialog(appVersion);
                        } else {
                            navigateNext();
                        }
                    }

                    @Override
                    public void onRequestFail(HttpResponse response) {
                        // A failed request still moves on, so a network error never holds the app
                        // on the launch screen.
                        navigateNext();
                    }
                });
    }

}
