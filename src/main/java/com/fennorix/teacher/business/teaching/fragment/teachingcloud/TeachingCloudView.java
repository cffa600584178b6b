/*
 * Callbacks for holiday homework status, where refresh 0 means the status came from cache and 1
 * from network, and for errors.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import com.fennorix.android.mvp.IBaseView;

public interface TeachingCloudView extends IBaseView{

	/**
	 * 显示假期作业状态
	 */
	void showHolidayStatus(HolidayHomeworkStatus homeworkStatus, int refresh);

	/**
	 * 显示接口错误
	 */
	void showError();

}
