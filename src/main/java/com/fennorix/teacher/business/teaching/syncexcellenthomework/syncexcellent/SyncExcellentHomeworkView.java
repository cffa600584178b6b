package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * 同步精品作业页面
 */
public interface SyncExcellentHomeworkView extends IBaseView {

    /**
     * 显示作业列表 (the cached homework of the chosen type, filtered)
     */
    void showHomeworks(List<SyncExcellentHomework> list);

    /**
     * 刷新失败
     */
    void showError();

    /**
     * 加载更多失败: ends the load-more state and keeps the rows shown
     */
    void finishLoadMore();

    /**
     * 没有更多数据
     */
    void showNoMoreData();

    /**
     * 第一页没有作业
     */
    void showEmptyList();

    /**
     * 刷新开始
     */
    void showLoading();

    /**
     * 作业已加载: shows them with the arranged or unarranged filter the page has chosen
     */
    void showNetworkError2();
}
