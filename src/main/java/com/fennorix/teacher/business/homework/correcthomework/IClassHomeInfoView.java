package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;

import java.util.List;

/**
 * 作业-作业内容界面View
 */
public interface IClassHomeInfoView extends IBaseView {
	/**
	 * 显示作业ID
	 * 
	 * @param homeworkId
	 */
	void showHomeworkId(Long homeworkId);

	/**
	 * 显示上传情况
	 * 
	 * @param needUpload
	 *            要上传答案的人数
	 * @param didUpload
	 *            已上传答案的人数
	 * @param didCorrection
	 *            已批改答案的人数
	 */
	void showCounts(int needUpload, int didUpload, int didCorrection);

	/**
	 * 显示未批改讯情
	 * 
	 * @param answerListArray
	 *            未批改批改结果
	 */
	void showAnswers(List<StudentAnswerList>... answerListArray);
    /**
     * Separate from the upload counts, so it can be called on its own.
     */
    void showDeadlineState(boolean hasDeadline);
    /**
     * Redundant public modifier; interface methods are public anyway.
     */
    public void showProgress(boolean animation);
}
