/*
 * Declares only callbacks and holds no logic. Each request the presenter makes reports back
 * through its own set of methods: loading, success, empty and failure for the class detail, or
 * success and failure for leaving the class. An implementer therefore has to handle every one of
 * them.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;

import java.util.List;

/**
 * 班级详情界面: callbacks of TeaClassDetailPresenter.
 */
public interface TeaClassDetailView extends IBaseView {

    /**
     * 班级信息加载中
     */
    void showClassDetailLoading();

    void showClassDetail(TeacherClassDetailBusiness classDetail);

    void showClassDetailEmpty();

    void showClassDetailFail();

    /**
     * The teacher's own class info (identity in the class).
     */
    void showMyClassInfo(MyClassInfo classInfo);

    /**
     * 班级成员
     *
     * @param teachers      the class's teachers: 班主任 (20401) first, then 任课教师 (20402)
     * @param students      the other members (学生)
     * @param headerTeacher the 班主任, or null
     */
    void showClassMembers(List<TeacherClassDetailUserBusiness> teachers,
                          List<TeacherClassDetailUserBusiness> students,
                          TeacherClassDetailUserBusiness headerTeacher);

    void showClassMembersEmpty();

    void showClassMembersFail();

    /**
     * 退出班级
     */
    void onExitClassSuccess();

    void onExitClassFail();

    void showUserCode(String userCode);

    void showInviteCode(String inviteCode);

    /**
     * The user code or the invite code could not be loaded.
     */
    void showCodeFail();

    void onRemoveStudentSuccess();
}
