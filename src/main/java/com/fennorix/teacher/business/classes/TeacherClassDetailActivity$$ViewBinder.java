/*
 * Connects the activity's view fields to the views of its layout when ButterKnife binds a
 * TeacherClassDetailActivity, and drops those links again on unbind. bind looks up 15 ids in
 * source and assigns each result to the matching package-visible field of the target, and unbind
 * sets the same 15 fields back to null. Field names and ids here must stay in step with the Bind
 * annotations and the layout.
 */
package com.fennorix.teacher.business.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.CircleImageView;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

public class TeacherClassDetailActivity$$ViewBinder<T extends TeacherClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view in turn. Every lookup is required, so a layout that lacks an
    // id fails here with the quoted field name in the message. castView converts the view to the
    // field's declared type and fails with that same name when the types differ.
    View view;
    view = finder.findRequiredView(source, R.id.tv_class_nickname, "field 'tvClassNickName'");
    target.tvClassNickName = finder.castView(view, R.id.tv_class_nickname, "field 'tvClassNickName'");
    view = finder.findRequiredView(source, R.id.tv_tea_num, "field 'tvTeaNum'");
    target.tvTeaNum = finder.castView(view, R.id.tv_tea_num, "field 'tvTeaNum'");
    view = finder.findRequiredView(source, R.id.iv_class_head, "field 'ivClassHead'");
    target.ivClassHead = finder.castView(view, R.id.iv_class_head, "field 'ivClassHead'");
    view = finder.findRequiredView(source, R.id.tv_stu_num, "field 'tvStuNum'");
    target.tvStuNum = finder.castView(view, R.id.tv_stu_num, "field 'tvStuNum'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_teacher_manage, "field 'llTeacherManage'");
    target.llTeacherManage = finder.castView(view, R.id.ll_teacher_manage, "field 'llTeacherManage'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    // For two fields the id does not match the field name: title feeds navigationBar and recycle
    // feeds recyclerView. Renaming either id means changing it here, in the layout and in the Bind
    // annotation.
    view = finder.findRequiredView(source, R.id.title, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.title, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.tv_class_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_class_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode'");
    target.tvInviteCode = finder.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'");
    view = finder.findRequiredView(source, R.id.ll_class_info, "field 'llClassInfo'");
    target.llClassInfo = finder.castView(view, R.id.ll_class_info, "field 'llClassInfo'");
    view = finder.findRequiredView(source, R.id.page_state_view, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.page_state_view, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fields bind set, so the target no longer holds its views. Activity code that
    // runs after unbind sees null in each of them.
    target.tvClassNickName = null;
    target.tvTeaNum = null;
    target.ivClassHead = null;
    target.tvStuNum = null;
    target.recyclerView = null;
    target.llTeacherManage = null;
    target.scrollView = null;
    target.tvSchoolName = null;
    target.navigationBar = null;
    target.tvIntroduce = null;
    target.listView = null;
    target.tvInviteCode = null;
    target.llClassInfo = null;
    target.stateView = null;
    target.tvClassName = null;
  }
}
