/*
 * Contract through which the presenter reads the homework, the class items, the requirement text
 * and the signature flag, and through which it drives what the screen shows.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.teacher.business.common.loading.LoadingView;

import java.util.List;

public interface ArrangeHomeworkView extends LoadingView {
    /**
     * 获取作业信息
     */
    HomeworkInfoBusiness getHomeworkInfo();

    /**
     * 刷新班级列表
     */
    void showClassList(List<FenPeiClassList> classList);

    /**
     * 所有班级都已布置时调用
     */
    void showNetworkError2();

    /**
     * 显示上传失败
     */
    void showUploadFailed();

    /**
     *显示布置作业成功
     */
    void showDistributeSuccess();

    /**
     * 获得班级列表
     */
    List<FenPeiClassList> getSelectedClasses();

    void showLotteryDialog();

    String getRequirement();

    void refreshHomeworkInfo();

    /**
     * Read by distributeHomework and sent as signature 1 when true, 0 when false.
     */
    boolean isSignatureRequired();
}
