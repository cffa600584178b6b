/*
 * Callbacks the honour presenter uses to show medal lists or hide the grid; showRetry and
 * showNetworkError come through LoadingView.
 */
package com.fennorix.teacher.business.myinfo.honor;

import com.fennorix.teacher.business.common.loading.LoadingView;

import java.util.List;

/**
 * @desp 我的荣誉view
 */
public interface UserHonourView extends LoadingView {
    /**
     * 隐藏整个勋章gird布局
     */
    void hideHonourGrid();

    /**
     * 显示获得的勋章信息
     *
     * @param list 勋章list
     */
    void showAchieveMedals(List<MedalType> list);

    void showGradeMedals(List<MedalType> medals);
    public void showNetworkError2();

}
