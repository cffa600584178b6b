/*
 * Lists a class's teachers in a horizontal row and offers three action rows: one opens
 * TeacherTurnoutActivity, one applies for head teacher, and one opens TeacherTransferActivity.
 * onCreate reads classId and className, builds the presenter and an empty adapter, then asks the
 * presenter for members. The presenter answers through showLoading, showMembers, showEmpty or
 * showError, which drive the page state view. showMembers also decides which action rows are
 * visible, and stores the members and the head-teacher flag that onClick passes to the next
 * screens. The retry button and a head-teacher transfer event both reload the member list.
 */
package com.fennorix.teacher.business.classes.teachermanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.teacherclassdetail.TeacherClassDetailUserBusiness;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

public class TeacherManageActivity extends BaseActivity implements View.OnClickListener, TeacherManageView {

    @Bind(R.id.page_state_view) StudentPageStateView stateView;
    @Bind(R.id.recycle)RecyclerView recyclerView;
    @Bind(R.id.ll_manage_apply) LinearLayout llApplyTeacher;
    @Bind(R.id.ll_manage_assignment) LinearLayout llTransferTeacher;

    private TextView applyConfirmButton;

    private TeacherManagePresenter presenter;
    private String classId;
    private String className;
    /**
     * Set only by showMembers; it stays null until the first successful load and is forwarded as a
     * parcelable list extra in onClick.
     */
    private ArrayList<TeacherClassDetailUserBusiness> members;
    private TeacherManageAdapter adapter;
    private IntegralDialog applyDialog;

    /**
     * Reflects the last member load: true when the signed-in user is listed with the head-teacher
     * identity.
     */
    private boolean isHeadTeacher = false;

    /**
     * Set after a successful application, so repeat taps show a toast instead of the dialog; the
     * value lives only in this field for this activity instance.
     */
    private boolean applySubmitted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_manage);
        initData();
        initListeners();
    }

    private void initData() {
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        presenter = new TeacherManagePresenter(this, this);
        initRecyclerView();
        refreshMembers();
    }

    public void initRecyclerView(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with its own empty list; the members field stays null until
        // showMembers replaces both.
        List<TeacherClassDetailUserBusiness> members = new ArrayList<TeacherClassDetailUserBusiness>();
        adapter=new TeacherManageAdapter(this, members);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        setViewClickListener(R.id.ll_manage_rollout, this);
        setViewClickListener(R.id.ll_manage_apply, this);
        setViewClickListener(R.id.ll_manage_assignment, this);
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                refreshMembers();
            }
        });
    }

    private void refreshMembers() {
        presenter.loadMembers(classId);
    }

    /**
     * Receives EduEvent posts. Only a head-teacher transfer reloads the members, since it changes
     * who is head teacher and which rows show.
     */
    public void onEventMainThread(EduEvent eduEvent){
        if(eduEvent.getType()==EduEvent.TRANSFER_HEADTEACHER_INCLASS){
            refreshMembers();
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is filled with the head-teacher flag, class id and members before the switch;
        // the apply branch does not use it.
        Intent intent = new Intent();
        intent.putExtra("isHeadTeacher", isHeadTeacher);
        intent.putExtra("classId", classId);
        intent.putParcelableArrayListExtra("members", members);
        switch(v.getId()) {
            case R.id.ll_manage_rollout:
                intent.setClass(this, TeacherTurnoutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_manage_apply:
                if (applySubmitted) {
                    showToastMessage("申请已提交，请耐心等待！");
                } else {
                    showApplyDialog();
                }
                break;
            case R.id.ll_manage_assignment:
                intent.setClass(this, TeacherTransferActivity.class);
                startActivity(intent);
                break;
        }
    }
    private void showApplyDialog() {
        // The dialog and its views are built once and reused; the confirm listener is set again on
        // each show, replacing the earlier one.
        if (applyDialog == null) {
            applyDialog = new IntegralDialog(this, 32);
            TextView tvClassName = (TextView) applyDialog.findViewById(R.id.tv_apply_classname);
            applyConfirmButton = (TextView) applyDialog.findViewById(R.id.tv_apply_confirm);
            tvClassName.setText(className);
        }
        applyConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog, sends the request and shows a loading message, which
                // onApplySubmitted or the presenter's failure path later dismisses.
                applyDialog.dismiss();
                presenter.applyForHeadTeacher(classId);
                updateLoadingMessage("申请中...");
            }
        });
        applyDialog.show();
    }

    @Override
    public void showMembers(List<TeacherClassDetailUserBusiness> members,boolean isHaveHead, boolean isHeadTeacher) {
        stateView.showSuccess();
        // The cast holds because the presenter passes an ArrayList, and onClick needs an ArrayList
        // for putParcelableArrayListExtra.
        this.members = (ArrayList)members;
        adapter.setMembers(members);
        // After each load, the apply row shows only when the class has no head teacher, and the
        // transfer row shows only when the current user is the head teacher.
        if(isHaveHead==true){
            llApplyTeacher.setVisibility(View.GONE);
        } else {
            llApplyTeacher.setVisibility(View.VISIBLE);
        }
        this.isHeadTeacher = isHeadTeacher;
        if (isHeadTeacher==true) {
            llTransferTeacher.setVisibility(View.VISIBLE);
        } else {
            llTransferTeacher.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        stateView.showError();
    }

    @Override
    public void showEmpty() {
        stateView.showEmpty();
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void onApplySubmitted() {
        // Marks the application as sent before hiding the loading message and confirming with a
        // toast.
        applySubmitted = true;
        dismissLoadingDialog();
        showToastMessage("申请已提交，请耐心等待！");
    }
}
