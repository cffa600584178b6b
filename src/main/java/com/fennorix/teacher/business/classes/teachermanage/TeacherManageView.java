/*
 * Callbacks TeacherManagePresenter uses to drive the teacher management screen: member results
 * with head-teacher flags, the error, empty and loading states, and confirmation of a head-teacher
 * application.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUserBusiness;

import java.util.List;

public interface TeacherManageView extends IBaseView {

    void showMembers(List<TeacherClassDetailUserBusiness> members,
                     boolean isHaveHead, boolean isHeadTeacher);

    public void showError();
    public void showEmpty();
    public void showLoading();
    void onApplySubmitted();
}
