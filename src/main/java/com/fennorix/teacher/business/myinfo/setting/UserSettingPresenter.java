/*
 * Runs the settings screen's version check and update download for a UserSettingView.
 * checkLatestVersion posts to the main service endpoint, refreshes ResBox from the response and
 * compares the server's newVersion code with the installed one. It asks the view for an update
 * dialog only when the server code is higher. downloadUpdate then fetches the APK to
 * Constant.apkPath, forwards percentages to the view and installs the file on completion, and
 * cancelDownload pauses that task by its kept id.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.content.Context;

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
import com.fennorix.teacher.common.constant.Constant;

import java.io.File;

public class UserSettingPresenter extends BasePresenter {
    /**
     * Kept as UserSettingView so that the update-specific callbacks can be reached.
     */
    private UserSettingView view = null;
    /**
     * Id of the task started by downloadUpdate. cancelDownload pauses by this id, so it always
     * refers to the most recent download.
     */
    private int downloadTaskId;

    public UserSettingPresenter(Context context, UserSettingView view) {
        super(context, view);
        this.view = view;
    }

    public void checkLatestVersion() {
        if(!ABAppUtil.isNetworkAvailable(context)) {
            view.showToastMessage("请检查网络");
        } else {
            ResBox.getInstance().loadLastService(context);
            RequestParams params = ResBox.createRequest();
            ApiHttpClient.post(context, ResBox.getInstance().accessMainService(), params,
                    new HttpResponseHandler(view) {
                        @Override
                        public void onRequestSuccess(HttpResponse response) {
                            view.cancelLoadingDialog();
                            view.setEditionEnabled(true);
                            // The response refreshes ResBox before newVersion is read from it.
                            ResBox.getInstance().fillBox(response, UserSettingPresenter.this.context);
                            AppVersion appVersion = response.getAsClass("newVersion", AppVersion.class);
                            // Version codes are compared as integers. Server 120 against installed
                            // 118 shows the dialog, while 118 against 118 gives the up-to-date
                            // toast.
                            if (StringUtil.toInteger(appVersion.getVersionCode()) > StringUtil.toInteger(Token.getVersionCode())) {
                                view.showUpdateDialog(appVersion);
                            } else {
                                view.showToastMessage("已经是最新版本");
                            }
                        }

                        @Override
                        public void onRequestFail(HttpResponse response) {
                            view.cancelLoadingDialog();
                            view.showToastMessage("检查版本失败");
                            view.setEditionEnabled(true);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            view.setEditionEnabled(false);
                            view.showLoadingDialog("正在加载...");
                        }
                    });
        }
    }

    public void downloadUpdate(AppVersion version) {
        String url = version.getNewDowUrl();
        FileDownloader.setup(context);
        // The forced re-download replaces any earlier file. The false flag makes apkPath the file
        // itself rather than a directory, which is the file the completed handler installs.
        downloadTaskId = FileDownloader.getImpl().create(url)
                .setForceReDownload(true)
                // set a path to store that file.
                .setPath(Constant.apkPath, false)
                // listener for downloading.
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task,
                                        int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task,
                                       int soFarBytes, int totalBytes) {
                        // Percent is computed from bytes: 512 of 2048 gives 0.25 times 100, which
                        // is 25. The float multiply keeps the integer division from truncating to
                        // 0.
                        view.setUpdateProgress((int)((soFarBytes * 1f / totalBytes) * 100));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Installs first, then resets and closes the progress dialog.
                        ABAppUtil.installApk(UserSettingPresenter.this.context, new File(Constant.apkPath));
                        view.resetUpdateProgress();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task,
                                        int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task,
                                         Throwable e) {
                        // Only a toast is shown; the progress dialog stays open until the user
                        // cancels it.
                        view.showToastMessage("请取消重试");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    public void cancelDownload() {
        // Pauses rather than removes the task; the next downloadUpdate forces a fresh download
        // anyway.
        FileDownloader.getImpl().pause(downloadTaskId);
    }
}
