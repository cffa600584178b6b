/*
 * Callbacks the presenter uses to report each load result to the VIP list screen.
 */
package com.fennorix.teacher.business.classes.vip;

import com.fennorix.android.mvp.IBaseView;

public interface TeacherVipAreaView extends IBaseView {

	void onDataLoaded(int diamond);

	void onEmptyResult(int diamond);

	void onLoadFailed();

	void onNoMoreData();
}
