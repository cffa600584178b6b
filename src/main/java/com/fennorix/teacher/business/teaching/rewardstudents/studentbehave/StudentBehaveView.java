/*
 * Screen callbacks the presenter drives: loading, loaded with students, empty and error states,
 * plus a request to reload the data.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface StudentBehaveView extends IBaseView {
    void showStudents(List<StudentBehaveEntity> data);

    void showError();

    void showEmpty();

    void showLoading();

    void reloadData();
}
