/*
 * The single callback through which TestPaperSharePresenter delivers the loaded homework-class
 * record to its screen.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.testpapershare;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;

public interface TestPaperShareView extends IBaseView{
    void showHomeworkInfo(HomeworkClassInfoBusiness homeworkClass);
}
