/*
 * Callbacks that a homework result screen implements for TeaHomeworkResultPresenter: ranking and
 * unfinished-student results or their no-data states, homework details for the report path, and a
 * request to close.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * 教师-作业成绩View
 * 
 */
public interface TeaHomeworkResultView extends IBaseView {
	/**
	 * 显示排行
	 * 
	 * @param ranks
	 */
	void showRanks(List<HomeworkResultRank> ranks);
	void showClassInfo(HomeworkClassInfoBusiness data);
	/**
	 * 显示未提交作业的学生
	 * 
	 * @param analysisList 
	 */
	void showAnalysis(List<Analysis> analysisList);
	void showNoRankData();
	void showNoUnfinishedData();
	void showAllOnTime();
	void onApplySubmitted();
}
