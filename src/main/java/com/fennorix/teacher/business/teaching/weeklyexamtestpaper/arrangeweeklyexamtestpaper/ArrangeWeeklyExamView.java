/*
 * Contract between ArrangeWeeklyExamPresenter and its screen. The presenter pushes the homework,
 * class list and results into it, and reads the user's class selection back through getClassList.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.homework.arrangehomework.FenPeiClassList;

import java.util.List;

public interface ArrangeWeeklyExamView extends IBaseView{
    /**
     * 显示作业信息
     */
    void showHomework(HomeworkTeaEntity homeworkTea);

    /**
     * Receives the first relId and the canLottery value after a distribution succeeds.
     */
    void showDistributeResult(Long relId, Integer canLottery);

    /**
     * 显示班级列表
     */
    void showClassList(List<FenPeiClassList> classLists);

    /**
     * @return 班级列表
     */
    List<FenPeiClassList> getClassList();

    /**
     * 显示加载中提示
     */
    void showLoading();

    /**
     * 关闭加载中视图
     */
    void hideLoading();

    /**
     * Called instead of showClassList when no class in the list has isSend "0".
     */
    void onAllClassesSent();
}
