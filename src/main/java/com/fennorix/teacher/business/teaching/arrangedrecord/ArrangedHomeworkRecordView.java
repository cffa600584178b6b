/*
 * Callbacks the arranged-homework presenter uses to drive the record screen: the full list, an
 * appended page, empty and failure states, the loading display and the loaded homework header.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;

import java.util.List;

public interface ArrangedHomeworkRecordView extends IBaseView{
    void showRecords(List<ArrangedRecordBusiness> lists);
    void appendRecords(List<ArrangedRecordBusiness> lists);
    void showLoadFailed();
    void loadMoreFailed();
    void loadMoreNoData();
    void showNoRecords();
    void showEmpty();
    void showError(String msg);
    void showHomework(HomeworkTeaBusiness homework);
}
