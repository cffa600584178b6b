/*
 * View contract for switching among loading, error, empty, retry and content states.
 */
package com.fennorix.teacher.business.common.loading;

import com.fennorix.android.mvp.IBaseView;

public interface LoadingView extends IBaseView {

    void showLoading();

    void showNetworkError();

    void showEmpty();

    void showContent();

    void showRetry();
}
