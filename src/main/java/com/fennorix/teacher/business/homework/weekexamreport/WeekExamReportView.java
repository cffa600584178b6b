/*
 * Callbacks the presenter uses to push results to the screen: three counts, three answer lists in
 * a fixed order, a homework id for the QR code, and load errors.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;

import java.util.List;

public interface WeekExamReportView extends IBaseView {

    void showCounts(int uncorrectRate, int unuploadRate, int correctRate);      //显示做题情况

    void showQrCode(Long id);

    //显示答题情况
    void showAnswerLists(List<StudentAnswerList>... responses);

    void showLoadError();   //加载错误
}
