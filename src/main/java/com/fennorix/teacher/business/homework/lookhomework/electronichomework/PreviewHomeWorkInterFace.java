/*
 * Callbacks that PreviewHomeWorkPresenter uses to drive the preview screen: the total and current
 * question numbers, the question or a placeholder message, and which of the back and next buttons
 * are visible.
 */
package com.fennorix.teacher.business.homework.lookhomework.electronichomework;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.common.entity.Question;

public interface PreviewHomeWorkInterFace extends IBaseView {
	
	// 设置题目总数
	void setTotalCount(int total);
	
	// 显示题目内容
	void showQuestion(Question question);
	
	// 显示占位信息
	void showMessage(String message, int type);
	
	// 显示当前序号
	void setCurrentIndex(int index);
	
	// 只显示下一题按钮
	void showNextOnly();
	
	// 只显示上一题按钮
	void showBackOnly();
	
	// 上一题下一题按钮都显示
	void onApplySubmitted();
}
