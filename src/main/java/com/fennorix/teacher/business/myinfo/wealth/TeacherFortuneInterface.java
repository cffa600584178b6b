package com.fennorix.teacher.business.myinfo.wealth;

/**
 * 总学米
 */
public interface TeacherFortuneInterface {
    /**
     * 显示界面数据
     */
    void showTotalReward(int page, int totalReward);

    /**
     * 显示错误
     *
     * @param errorMsg
     */
    void showError(String errorMsg, int page);
}
