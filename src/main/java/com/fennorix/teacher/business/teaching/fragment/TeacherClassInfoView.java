package com.fennorix.teacher.business.teaching.fragment;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

/**
 * A page that lists the teacher's classes (TeacherClassInfoPresenter).
 */
public interface TeacherClassInfoView extends IBaseView {

    /**
     * 显示班级列表; the list is empty, never null, when the teacher has no class
     */
    void showClassList(List<MyClassInfo> classList);

    /**
     * 加载班级失败
     */
    void showLoadFailure();
}
