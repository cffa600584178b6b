/*
 * Lists the teacher's classes. TeacherClassInfoPresenter loads them when the view is created, on
 * resume, on pull-to-refresh and on the page state view's retry button. It answers through
 * showClassList or showLoadFailure, which fill the adapter and switch the page state view. The add
 * button opens AddClassDialogFragment. The invite button calls joinClass, whose body hands a
 * closure to JoinClassAspect's around advice, so the invite dialog appears only when that advice
 * runs the closure. Tapping a row opens ClassNoveltyActivity for that class.
 */
package com.fennorix.teacher.business.teaching.fragment.classmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingFragment;
import com.fennorix.teacher.business.classes.teacherclasshomepage.ClassNoveltyActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.invitestudent.InviteStudentDialogFragment;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoPresenter;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:
 * 班级管理Fragment
 */

public class ClassManagerFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, TeacherClassInfoView {

    /**
     * Built once by the static initializer and shared by every joinClass call as the static half
     * of its method-execution join point.
     */
    private static JoinPoint.StaticPart joinClassStaticPart = null;

    private TeacherClassInfoPresenter presenter;

    private RefreshListViewL classListView;
    private HomePageClassListAdapter adapter;

    private TextView addClassButton;
    private ImageButton inviteButton;

    private StudentPageStateView pageStateView;

    static {
        initStaticParts();
    }

    // 为 joinClass() 的切面织入准备连接点信息
    private static void initStaticParts() {
        // The Factory records the source file name and this class; makeSJP then pairs the
        // "method-execution" kind with the signature of the no-argument, void joinClass method
        // declared on this class.
        Factory factory = new Factory("ClassManagerFragment.java", ClassManagerFragment.class);
        joinClassStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "joinClass",
                "com.fennorix.teacher.business.teaching.fragment.classmanager.ClassManagerFragment", "", "", "", "void"),
                119);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onCreateView and onResume call loadClasses, so
        // every later load has it.
        presenter = new TeacherClassInfoPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragmnet_class_manage, container, false);
        initViews(contentView);
        presenter.loadClasses();
        return contentView;
    }

    private void initViews(View contentView) {
        addClassButton = (TextView) contentView.findViewById(R.id.tv_add_class);
        inviteButton = (ImageButton) contentView.findViewById(R.id.i_btn_invite_student);
        pageStateView = (StudentPageStateView) contentView.findViewById(R.id.page_state_view);

        classListView = (RefreshListViewL) contentView.findViewById(R.id.rlv_class);
        classListView.setCacheColorHintView(0);
        adapter = new HomePageClassListAdapter(getActivity());
        classListView.setAdapter(adapter);
        bindListeners();
    }

    private void bindListeners() {
        classListView.setOnRefreshListener(this);
        classListView.setOnItemClickListener(this);
        addClassButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        pageStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Showing the loading state first replaces the error or empty view while the retry
                // load is in flight.
                pageStateView.showLoading();
                presenter.loadClasses();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_class:
                // The child fragment manager ties the dialog's lifecycle to this fragment rather
                // than to the host activity.
                new AddClassDialogFragment().show(getChildFragmentManager(), "AddClassDialogFragment");
                break;
            case R.id.i_btn_invite_student:
                FunctionStatistics.trackEvent("704006", getActivity());
                // The dialog is not shown here directly; joinClass routes through the aspect,
                // which decides whether showInviteStudentDialog runs.
                joinClass();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips loading if onCreate has not yet assigned the presenter.
        if (presenter != null)
            presenter.loadClasses();
    }


    @Override
    public void onRefresh() {
        presenter.loadClasses();
    }

    /**
     * 加入班级, 由切面环绕执行, 放行时执行{@link #showInviteStudentDialog(ClassManagerFragment, JoinPoint)}
     *
     * @see JoinClassAspect#aroundJoinClass
     * @see JoinClassAnnotation
     */
    @JoinClassAnnotation
    public void joinClass() {
        // The runtime join point uses this fragment as both its this and its target object, and
        // the state array carries the fragment and join point to the closure.
        JoinPoint joinPoint = Factory.makeJP(joinClassStaticPart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, joinPoint};
        // After the closure is linked to its join point it is given to aroundJoinClass; if the
        // advice never runs it, no dialog appears.
        aspect.aroundJoinClass(new ClassManagerFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }


    /**
     * 弹出邀请学生对话框
     *
     * @param fragment {@link ClassManagerFragment}
     */
    static final void showInviteStudentDialog(ClassManagerFragment fragment, org.aspectj.lang.JoinPoint joinPoint) {
        // Shown through the host activity's support fragment manager, so the fragment must be
        // attached to a FragmentActivity when this runs.
        new InviteStudentDialogFragment().show(fragment.getActivity().getSupportFragmentManager(), "InviteStudent");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored; with 3 classes, a click reported
        // at position 3 opens nothing.
        if (adapter.getCount() > 0 && position < adapter.getCount()) {
            MyClassInfo classInfo = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), ClassNoveltyActivity.class);
            // The whole class object is sent along with its ID and name as separate extras.
            intent.putExtra("classInfo", classInfo);
            intent.putExtra("classId", classInfo.getClassId());
            intent.putExtra("className", classInfo.getClassName());
            startActivity(intent);
        }

    }

    @Override
    public void showClassList(List<MyClassInfo> list) {
        adapter.setData(list);
        // The pull-to-refresh indicator is stopped whether the list came back empty or not.
        classListView.setRefreshing(false);
        // An empty list switches to the empty state, and any entries switch to the success state
        // showing the list.
        if (Util.isEmptyList(list)) {
            pageStateView.showEmpty();
        } else {
            pageStateView.showSuccess();
        }
    }

    @Override
    public void showLoadFailure() {
        // Only the page state view changes on failure; its button reloads through the retry
        // listener set in bindListeners.
        pageStateView.showError();
    }
}
