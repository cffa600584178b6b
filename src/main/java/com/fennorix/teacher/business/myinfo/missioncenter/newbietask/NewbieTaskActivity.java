/*
 * Shows the newbie task screen: a list of task steps, one action button whose image and behaviour
 * follow the current step, and a deadline countdown. NewbieTaskPresenter loads progress and calls
 * back into showTaskList, onLoadFailed, showLoading and the award callbacks. showTaskList stores
 * the NewbieTask, which the button handler and the list adapter then read. Steps 1 to 4 run their
 * bodies through JoinClassAspect's around advice, using the closure classes and the join-point
 * parts built at class load.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.invitestudent.InviteStudentDialogFragment;
import com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.StrokeTextView;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomeworkActivity;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.widget.ListViewforScrollView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 新手任务
 */

public class NewbieTaskActivity extends BaseActivity implements NewbieTaskView {

    private NewbieTaskPresenter presenter;

    @Bind(R.id.iv_reward)
    ImageView ivReward;
    @Bind(R.id.iv_opreate)
    ImageView ivOpreate;
    @Bind(R.id.tv_deadline_time)
    StrokeTextView tvDeadlineTime;
    @Bind(R.id.lv_content)
    ListViewforScrollView lvContent;
    @Bind(R.id.tv_time2)
    TextView tvTimeS;
    @Bind(R.id.tv_time3)
    TextView tvTimeT;
    @Bind(R.id.tv_time4)
    TextView tvTimeFo;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;

    private NewbieTaskAdapter adapter;
    /**
     * Latest task from the presenter. It is null until showTaskList runs, and both
     * onOperationClick and the adapter's convert read its step, so neither may run before the
     * first successful load.
     */
    private NewbieTask task;
    private TimeUitl timeUtil;
    /**
     * Set true only when the invite step is chosen. While it is true, every onResume reloads
     * progress, and only a click on another step clears it.
     */
    private boolean pendingRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_newbie_task);
        onApplySubmitted();
        initListeners();

    }

    /**
     * Creates the time helper and the presenter, starts the first progress load, then attaches an
     * adapter with no data. Rows appear only once showTaskList hands the presenter's list to
     * setData.
     */
    private void onApplySubmitted() {
        timeUtil = new TimeUitl();
        presenter = new NewbieTaskPresenter(this, this);
        presenter.loadTaskProgress();
        adapter = new NewbieTaskAdapter(this, null);
        lvContent.setAdapter(adapter);
    }


    private void initListeners() {
        ivOpreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperationClick();
            }
        });
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                presenter.loadTaskProgress();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches on the step: 1 joins a class, 2 invites students, 3 arranges homework, 4 views
     * records and 5 claims the award. Step 6 and any other value do nothing. Steps 3 and 4 receive
     * this fresh Intent and set its target class.
     */
    private void onOperationClick() {
        Intent intent = new Intent();
        switch (task.getStep()) {
            case 1:
                pendingRefresh = false;
                toJoinClass();
                break;
            case 2:
                pendingRefresh = true;
                toInviteStudent();
                break;
            case 3:
                pendingRefresh = false;
                toArrangedHomework(intent);
                break;
            case 4:
                pendingRefresh = false;
                toWatchRecord(intent);
                break;
            case 5:
                pendingRefresh = false;
                presenter.receiveAward();
                updateLoadingMessage("领取奖励中...");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after step 2 was chosen. pendingRefresh starts false, so the first resume
        // adds no load on top of the one onCreate starts.
        if (pendingRefresh && presenter != null) {
            presenter.loadTaskProgress();
        }
    }

    //加入班级
    @JoinClassAnnotation
    private void toJoinClass() {
        // The closure and this method's join point go to JoinClassAspect's around advice, and
        // handleJoinClass runs only when the advice invokes the closure.
        JoinClassAspect.aspectOf().aroundJoinClass(new NewbieTaskActivity$AjcClosure1(new Object[]{this, Factory.makeJP(joinClassPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of toJoinClass, run from AjcClosure1. It only reloads task progress, which is how step
     * 1's button gets refreshed.
     */
    static final void handleJoinClass(NewbieTaskActivity newbieTaskActivity, JoinPoint joinPoint) {
        newbieTaskActivity.presenter.loadTaskProgress();
    }

    //布置作业
    @JoinClassAnnotation
    private void toArrangedHomework(Intent intent) {
        // The array order of activity, intent and join point must match the casts in
        // AjcClosure3.run.
        JoinClassAspect.aspectOf().aroundJoinClass(new NewbieTaskActivity$AjcClosure3(new Object[]{this, intent, Factory.makeJP(arrangedHomeworkPoint, this, this, intent)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Uses a plain startActivity, so no onActivityResult follows; step 3 progress is refreshed by
     * the ARRANGE_HOMEWORK_SUCCESS event instead.
     */
    static final void startArrangedHomework(NewbieTaskActivity newbieTaskActivity, Intent intent, JoinPoint joinPoint) {
        intent.setClass(newbieTaskActivity, SyncExcellentHomeworkActivity.class); //同步优秀作业
        newbieTaskActivity.startActivity(intent);
    }

    /**
     * 收到对应事件时刷新任务进度
     */

    public void onEventMainThread(EduEvent eduEvent) {
        // Events of any other type are ignored. The method name follows the event-bus convention
        // for delivery on the main thread.
        if (eduEvent.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            presenter.loadTaskProgress();
        }
    }

    //邀请学生
    @JoinClassAnnotation
    private void toInviteStudent() {
        JoinClassAspect.aspectOf().aroundJoinClass(new NewbieTaskActivity$AjcClosure5(new Object[]{this, Factory.makeJP(inviteStudentPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Nothing here waits for the dialog to close, so the step 2 refresh comes from pendingRefresh
     * on resume.
     */
    static final void showInviteDialog(NewbieTaskActivity newbieTaskActivity, JoinPoint joinPoint) {
        InviteStudentDialogFragment inviteStudentDialogFragment = new InviteStudentDialogFragment();
        inviteStudentDialogFragment.show(newbieTaskActivity.getSupportFragmentManager(), "InviteStudent");
    }

    //查看作业
    @JoinClassAnnotation
    private void toWatchRecord(Intent intent) {
        JoinClassAspect.aspectOf().aroundJoinClass(new NewbieTaskActivity$AjcClosure7(new Object[]{this, intent, Factory.makeJP(watchRecordPoint, this, this, intent)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Started for result with request code 100, so that returning from the record screen triggers
     * onActivityResult, which reloads progress for any code.
     */
    static final void startWatchRecord(NewbieTaskActivity newbieTaskActivity, Intent intent, JoinPoint joinPoint) {
        intent.setClass(newbieTaskActivity, HomeworkRecordActivity.class);
        newbieTaskActivity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.loadTaskProgress();
    }

    @Override
    public void showTaskList(List<NewbieTaskBusiness> taskList, NewbieTask task) {
        stateView.showSuccess();
        adapter.setData(taskList);
        this.task = task;
        ivOpreate.setEnabled(true);
        switch (task.getStep()) {
            case 1:
                ivOpreate.setImageResource(R.drawable.img_newtask_joinclass);
                break;
            case 2:
                ivOpreate.setImageResource(R.drawable.img_newtask_invite);
                break;
            case 3:
                ivOpreate.setImageResource(R.drawable.img_newtask_arrange);
                break;
            case 4:
                ivOpreate.setImageResource(R.drawable.img_newtask_lookup);
                break;
            case 5:  //需要动画
                ivOpreate.setImageResource(R.drawable.img_newtask_reaward);
                ivReward.setVisibility(View.VISIBLE);
                ivReward.getDrawable();
                AnimationDrawable ad = (AnimationDrawable) ivReward.getDrawable();
                ad.start();
                break;
            case 6:
                ivOpreate.setImageResource(R.drawable.img_newtask_alreadyreaward);
                ivOpreate.setEnabled(false);
                break;
        }
        // The deadline is completeTime shifted by timeUtil.offset with -7, and the time left is
        // measured from the task's timestamp, not the device clock.
        long completeTime = TimeUitl.parseTime(task.getCompleteTime());
        long timestamp = Util.toLong(task.getTimestap());
        long deadline = timeUtil.offset(completeTime, -7);

        String deadLineTime = TimeUitl.formatTime(deadline) + " 截止";
        tvDeadlineTime.setText(deadLineTime);
        //剩余时间
        long leaveTime = (deadline - timestamp) / 1000;
        // hour first holds the whole days, which are shown in tvTimeS.
        int hour = (int) (leaveTime / 60 / 60 / 24);
        tvTimeS.setText(Util.toStringValue(hour));
        leaveTime -= hour * 24 * 60 * 60;
        hour = (int) (leaveTime / 60 / 60);
        // Hours fill two digit views. Above 9, the first two characters of Util.toSeconds(hour)
        // become tens and units; otherwise tens is 0 and units is the hour itself.
        if (hour > 9) {
            String time = Util.toSeconds(hour);
            tvTimeT.setText(Util.toStringValue(time.charAt(0)));
            tvTimeFo.setText(Util.toStringValue(time.charAt(1)));
        } else {
            tvTimeT.setText(Util.toStringValue(0));
            tvTimeFo.setText(Util.toStringValue(hour));
        }
    }

    @Override
    public void onLoadFailed() {
        stateView.showError();
    }

    @Override
    public void showLoading() {
        stateView.showLoading();
    }

    @Override
    public void onAwardSuccess() {
        ivOpreate.setImageResource(R.drawable.img_newtask_alreadyreaward);
        ivOpreate.setEnabled(false);
        ivReward.setVisibility(View.GONE);
        final List<NewbieTaskBusiness> data = adapter.getData();
        data.get(data.size() - 1).setCompletedState(2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAwardFail() {
        ivOpreate.setEnabled(true);
    }

    /**
     * Each row's image and colour come from its NewbieTaskBusiness, while which rows show progress
     * depends on the activity's current task step.
     */
    class NewbieTaskAdapter extends CommonAdapter<NewbieTaskBusiness> {

        public NewbieTaskAdapter(Context context, List<NewbieTaskBusiness> datas) {
            super(context, datas, R.layout.item_newsbie_task);
        }

        @Override
        public void convert(final int position, ViewHolder holder, final NewbieTaskBusiness task) {
            final ImageView ivStep = (ImageView) holder.getView(R.id.iv_step);
            final ImageView ivStepExplain = (ImageView) holder.getView(R.id.iv_step_explain);
            final TextView tvStepName = (TextView) holder.getView(R.id.tv_step_name);

            final TextView tvStepProgress = (TextView) holder.getView(R.id.tv_step_progress);
            //设置字体颜色等
            ivStep.setImageResource(task.getImgRes());
            tvStepName.setTextColor(Color.parseColor(task.getTextColor()));
            tvStepProgress.setTextColor(Color.parseColor(task.getTextColor()));
            tvStepName.setText(task.getName());
            if (NewbieTaskActivity.this.task.getStep() >= 5) {
                tvStepProgress.setVisibility(View.GONE);
            } else if (position ==1 || position == 3) {
                tvStepProgress.setVisibility(View.VISIBLE);
                tvStepProgress.setText(task.getCurrProgress() + "/" + task.getTotalProgress());
            } else {
                tvStepProgress.setVisibility(View.GONE);
            }
            // This decides the final visibility. Rows 1 and 3 show progress only while the current
            // step equals the row index plus one; for example, row 1 at step 2 with progress 2 of
            // 5 shows "2/5".
            if (position == 1 || position == 3) {
                if (NewbieTaskActivity.this.task.getStep() == (position + 1)) {
                    tvStepProgress.setVisibility(View.VISIBLE);
                    tvStepProgress.setText(task.getCurrProgress() + "/" + task.getTotalProgress());
                } else {
                    tvStepProgress.setVisibility(View.GONE);
                }
            } else {
                tvStepProgress.setVisibility(View.GONE);
            }
            //第四式样不需要
            if (position == 4) {
                ivStepExplain.setVisibility(View.GONE);
            } else {
                ivStepExplain.setVisibility(View.VISIBLE);
            }
            //说明点击
            ivStepExplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the "url" and "title" extras that CommenWebviewActivity reads. The
                    // URL is ResBox's task video base plus "?help-code=" and this row's taskCode.
                    Intent intent = new Intent(NewbieTaskActivity.this, CommenWebviewActivity.class);
                    intent.putExtra("url", ResBox.getInstance().getTaskVideo() + "?help-code=" + task.getTaskCode());
                    intent.putExtra("title", task.getName());
                    startActivity(intent);
                }
            });


        }
    }

    private static JoinPoint.StaticPart joinClassPoint;
    private static JoinPoint.StaticPart arrangedHomeworkPoint;
    private static JoinPoint.StaticPart inviteStudentPoint;
    private static JoinPoint.StaticPart watchRecordPoint;

    /**
     * Runs once from the static initializer, so the four parts exist before any wrapped method
     * passes them to Factory.makeJP. The names and parameter types given must match those methods.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NewbieTaskActivity.java", NewbieTaskActivity.class);
        joinClassPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toJoinClass", "com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity", "", "", "", "void"), 144);
        arrangedHomeworkPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toArrangedHomework", "com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity", "android.content.Intent", "intent", "", "void"), 149);
        inviteStudentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toInviteStudent", "com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity", "", "", "", "void"), 162);
        watchRecordPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toWatchRecord", "com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity", "android.content.Intent", "intent", "", "void"), 168);
    }

    static {
        initJoinPoints();
    }
}
