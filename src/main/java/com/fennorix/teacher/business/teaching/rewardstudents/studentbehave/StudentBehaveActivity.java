/*
 * Shows a class's students ranked by reward total and lets the teacher reset those rewards.
 * onCreate reads the class_id extra, creates the presenter, starts the ranking request and
 * installs the list adapter. The presenter then calls back into showLoading, showStudents,
 * showEmpty or showError, which switch the list, the block layout, the state view and the title's
 * right button. The right button opens a reset confirmation dialog. Award events, finished resets
 * and the state view's retry button all reload the ranking.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.teaching.classnotice.classnoticedetail.MyReceiveListView;
import com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail.PersonalRewardDetailActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

/**
 * 班级学生行为统计
 */
public class StudentBehaveActivity extends BaseActivity implements View.OnClickListener, StudentBehaveAdapter.StudentBehaveAdapterCallBack, StudentBehaveView, TeacherNavigationBar.OnRightClickListener {

    @Bind(R.id.lv_student_behave)
    MyReceiveListView mLvStudentBehave;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.sb_title)
    TeacherNavigationBar mSBTitle;
    @Bind(R.id.ll_block)
    LinearLayout mLlBlock;

    private StudentBehaveAdapter adapter;
    private StudentBehavePresenter presenter;
    private String classId;
    /**
     * Created on the first showResetDialog and reused afterwards.
     */
    private IntegralDialog integralDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_behave);
        FunctionStatistics.trackEvent("705001", this);
        // Kept for every later request and for the screens this one opens; start puts it under
        // this same key.
        classId = getIntent().getStringExtra("class_id");
        onApplySubmitted();
        initListeners();
    }

    private void onApplySubmitted() {
        presenter = new StudentBehavePresenter(this);
        presenter.attachView(this);
        // The adapter is set up right after the request is issued, and showStudents writes into
        // it, so it must exist before a success callback is handled.
        presenter.loadClassRank(classId);
        adapter = new StudentBehaveAdapter(this, null);
        adapter.setCallBack(this);
        mLvStudentBehave.setAdapter(adapter);
    }

    private void initListeners() {
        mSBTitle.setRightOnClickListener(this);
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Retry from the error or empty state repeats the same ranking request.
                presenter.loadClassRank(classId);
            }
        });
    }

    @Override
    public void onRightClick() {
        showResetDialog();
    }

    @OnClick(R.id.tv_reward_student)
    void toReset() {
        RewardStudentsListActivity.start(this, classId, true);
    }


    private void showResetDialog() {
        if (integralDialog == null) {
            integralDialog = new IntegralDialog(this, 26);
            // Both dialog buttons route to this activity's onClick, which tells them apart by view
            // id.
            integralDialog.findViewById(R.id.tv_commit_reset).setOnClickListener(this);
            integralDialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
        }
        // Keeps the dialog from being shown twice when the right button is pressed while it is
        // already open.
        if (!integralDialog.isShowing()) {
            integralDialog.show();
        }
    }

    @Override
    public void showStudents(List<StudentBehaveEntity> data) {
        mLvStudentBehave.setVisibility(View.VISIBLE);
        mLlBlock.setVisibility(View.VISIBLE);
        // Reset is offered only while students are listed: showEmpty disables and grays the
        // button, and this re-enables it after a later load returns data.
        mSBTitle.setRightEnabled(true);
        mSBTitle.setRightColor(getResources().getColor(R.color.color_858585));
        mStateView.showSuccess();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // The title button keeps whatever state the last success or empty result left it in.
        mLvStudentBehave.setVisibility(View.GONE);
        mLlBlock.setVisibility(View.GONE);
        mStateView.showError();
    }

    @Override
    public void showEmpty() {
        mLvStudentBehave.setVisibility(View.GONE);
        mLlBlock.setVisibility(View.GONE);
        mSBTitle.setRightEnabled(false);
        mSBTitle.setRightColor(getResources().getColor(R.color.teacher_speak_theme_gray));
        mStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        mStateView.showLoading();
    }

    @Override
    public void reloadData() {
        presenter.loadClassRank(classId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit_reset:
                // The presenter reloads the ranking after the reset whether it succeeds or fails.
                presenter.resetRewards(classId);
                integralDialog.dismiss();
                break;
            case R.id.tv_cancle:
                integralDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onStudentClick(String trueName, long userId) {
        Intent intent = new Intent(StudentBehaveActivity.this, PersonalRewardDetailActivity.class);
        intent.putExtra("name", trueName);
        // The user id goes out as a string under userId, with the name and the class id, so the
        // detail screen can query the same class.
        intent.putExtra("userId", Util.toStringValue(Long.valueOf(userId)));
        intent.putExtra("class_id", classId);
        startActivity(intent);
    }

    /**
     * Entry point for other screens; the extra key must match the one onCreate reads.
     */
    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, StudentBehaveActivity.class);
        intent.putExtra("class_id", classId);
        context.startActivity(intent);
    }

    public void onEventMainThread(EduEvent event) {
        // Only award success triggers a reload, so newly given rewards appear in the ranking;
        // other event types are ignored.
        if (event.getType() == EduEvent.AWARD_SUCCESS) {
            reloadData();
        }
    }
}
