/*
 * Handles the reply that lists students whose homework is not yet checked. It clears each
 * student's selection flag and then shows the students through the AlertMessagePresenter's view.
 * When the list is empty or the request fails, it shows a toast instead.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.entity.StudentAnswerList;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

import java.util.ArrayList;

/**
 * 获取未批改作业学生列表处理器
 *
 */
class UncheckedStudentsHandler extends HttpResponseHandler {

	AlertMessagePresenter presenter;
	
	@Override
	public void onRequestSuccess(HttpResponse response) {
		ArrayList<StudentAnswerList> uncheckedStudents 
			= (ArrayList<StudentAnswerList>)response.getAsList(
				"noCheckedAnswerList", StudentAnswerList.class);
		if (!Util.isEmptyList(uncheckedStudents)) {
			for(StudentAnswerList student : uncheckedStudents){
			    // Every student starts unselected, so the shown list has no preselected entries.
			    student.setIsSelect(false);
			}
			presenter.view.showUncheckedStudents(uncheckedStudents);
		}
		else{
		    presenter.view.showToastMessage("没有未批改作业的学生　");
		}
		// Runs in both the empty and the non-empty case.
		presenter.view.dismissLoading();
	}

	@Override
	public void onRequestFail(HttpResponse response) {
		super.onRequestFail(response);
		presenter.view.dismissLoading();
		presenter.view.showToastMessage("加载学生信息失败");
	}
}
