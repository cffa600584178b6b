/*
 * Callbacks the presenter uses to push the record list, the three stages of a week load and
 * request errors to the screen.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import java.util.List;

public interface TeacherFortuneDetailInterface {

	void showDetailList(List<XueMiDetail> details);
	
	void showWeekLoadSuccess(WeekXueMiDetail data, TeacherWeekFortuneView.BtnStatus status);
	
	void showWeekLoadFailure(WeekXueMiDetail data, TeacherWeekFortuneView.BtnStatus status);
	
	void showWeekLoading(WeekXueMiDetail data, TeacherWeekFortuneView.BtnStatus status);
	
	void showError(String message);
	

}
