/*
 * Callbacks UserSettingPresenter uses to offer an update, report download percent, toggle the
 * version row and close progress.
 */
package com.fennorix.teacher.business.myinfo.setting;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.launch.AppVersion;

public interface UserSettingView extends IBaseView {
    void showUpdateDialog(AppVersion newVersion);
    void setUpdateProgress(int progress);
    void setEditionEnabled(boolean enable);
    void resetUpdateProgress();
}
