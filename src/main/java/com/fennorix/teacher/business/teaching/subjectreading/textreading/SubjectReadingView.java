/*
 * Screen callbacks driven by the presenter: loading, empty and failure states, the signal that
 * data was stored, and the filtered chapter rows to display.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface SubjectReadingView extends IBaseView {
    /**
     * 数据出现异常的时候触发
     */
    void stopRefresh();

    /**
     * 数据列表为空的时候触发
     */
    void showEmpty();
    /**
     * 加载中
     */
    void showLoading();
    /**
     * 显示列表
     * @param subjectReadingList 阅读文本章节
     */
    void showReadings(List<SubjectReading> subjectReadingList);
    /**
     * 数据加载成功的时候触发
     */
    void onApplySubmitted();
}
