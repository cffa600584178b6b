/*
 * Callbacks the ranking presenter uses to switch the screen between loading, error, network-error,
 * empty and list states.
 */
package com.fennorix.teacher.business.myinfo.integral;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface IntegrationView extends IBaseView {

	public void showLoading();

	public void showRequestError();

	public void showIntegrationList(List<UserIntegration> list);

	public void showEmptyState();

	public void showNetworkError2();
}
