/*
 * Calls the award rule presenter makes to show a rule list, or the empty, failure and loading
 * states.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface RewardStudentsListView extends IBaseView{
    void showList(List<RewardStudentsListEntity> list);

    void showEmpty();

    void showFailure();
    void showLoading();
}
