/*
 * Callback for the class member request: delivers the loaded students or an error message.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import java.util.List;

public interface AwardStudentCallBack {
    public void onStudentsLoaded(List<StudentAward> data, String identity);

    public void onError(String msg, String identity);
}
