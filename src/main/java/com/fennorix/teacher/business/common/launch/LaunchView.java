/*
 * Callbacks the launch presenter uses for navigation, update prompts and download progress.
 */
package com.fennorix.teacher.business.common.launch;

import com.fennorix.android.mvp.IBaseView;

public interface LaunchView extends IBaseView {
    void navigateToHome();

    void updateProgress(int progress);

    void showUpdateDialog(AppVersion appVersion);

    void navigateToGuide();
}
