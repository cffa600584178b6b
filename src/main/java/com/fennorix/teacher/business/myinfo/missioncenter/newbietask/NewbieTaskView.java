/*
 * Callbacks the newbie task presenter drives: loading, the built rows plus raw progress, load
 * failure, and the award result.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface NewbieTaskView extends IBaseView {

    void showLoading();

    void showTaskList(List<NewbieTaskBusiness> taskBusinessList, NewbieTask task);

    void onLoadFailed();

    void onAwardSuccess();

    void onAwardFail();

}
