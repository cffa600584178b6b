/*
 * Lists the callbacks a homework-record presenter uses to drive its screen, with one matching set
 * for each of the two lists: first-page success or failure, load-more success or failure, and the
 * no-more and empty cases.
 */
package com.fennorix.teacher.business.homework.record;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;

import java.util.List;

/**
 * 作业记录: the homework list and the weekly exam list, each refreshed from its first page and
 * extended by load-more.
 */
public interface HomeworkRecordView extends IBaseView {
    /**
     * 显示或隐藏"今天还没有布置"的提示
     */
    void setCorrectRecordVisibility(int visibility);

    void loadHomeworkSuccess(List<ArrangedRecordBusiness> list);

    void loadMoreHomeworkSuccess(List<ArrangedRecordBusiness> list);

    void loadHomeworkFail();

    void loadMoreHomeworkFail();

    void homeworkNoMoreData();

    void homeworkEmpty();

    void loadWeekExamSuccess(List<ArrangedRecordBusiness> list);

    void loadMoreWeekExamSuccess(List<ArrangedRecordBusiness> list);

    void loadWeekExamFail();

    void loadMoreWeekExamFail();

    void weekExamNoMoreData();

    void weekExamEmpty();
}
