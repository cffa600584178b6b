package com.fennorix.teacher.business.homework.weekexamreport;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.homework.correcthomework.HomeworkClassInfoBusiness;

import java.util.List;

/**
 * 周考成绩视图
 */
public interface WeekExamResultView extends IBaseView
{
    /**
     * 展示班级信息
     */
    void showClassInfo(HomeworkClassInfoBusiness homeworkClassInfoBusiness);

    /**
     * 展示答案列表
     */
    void showAnswerList(List<StudentAnswerList> answerList, List<StudentAnswerList> topAnswerList);

    /**
     * 展示加载中
     */
    void showLoading();

    /**
     * 加载失败
     */
    void showLoadError();
}
