/*
 * Callbacks the presenter uses to push ranking results onto the screen. The top-three methods
 * affect only the podium; the rest drive the page state and the list.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface ClassPopularityView extends IBaseView {
    //显示班级人气排行前三
    void showTopThree(List<PraiseTop> popularityList);

    //隐藏班级人气排行前三容器
    void hideTop();

    //显示班级人气排行列表
    void showRankList(List<PraiseRank> popularityList);

    //提示错误信息
    void showLoadError();

    //提示数据为空
    void showEmpty();

    //显示加载中
    void showLoading();
}
