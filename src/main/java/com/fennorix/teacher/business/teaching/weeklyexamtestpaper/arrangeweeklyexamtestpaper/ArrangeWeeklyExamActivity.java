/*
 * Shows one weekly exam paper and lets the teacher send it to chosen classes. toArrangeHomework
 * routes the start through JoinClassAspect's around advice, and launchActivity passes homeworkId
 * in the intent. onCreate reads that id, attaches an ArrangeWeeklyExamPresenter and asks it to
 * load the paper. showHomework, showClassList and onAllClassesSent display what comes back. The
 * teacher ticks classes, picks a date in CalendarActivity and taps the title's right button, which
 * validates the input and calls distributeHomework. showDistributeResult then posts events, opens
 * the share screen and finishes. The class adapter's list holds the selection and deadline that
 * getClassList exposes.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.arrangehomework.FenPeiClassList;
import com.fennorix.teacher.business.homework.arrangehomework.GridClassAdapter;
import com.fennorix.teacher.business.homework.arrangehomework.pickercalendar.CalendarActivity;
import com.fennorix.teacher.business.homework.lottery.LotteryActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.testpapershare.TestPaperShareActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.view.FlowLayout;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 布置周考界面
 */
@SuppressLint("SetTextI18n")
public class ArrangeWeeklyExamActivity extends BaseActivity implements View.OnClickListener, GridClassAdapter.GridClassCallBack, ArrangeWeeklyExamView, TeacherNavigationBar.OnRightClickListener {
    /**
     * Signature of toArrangeHomework. The static initializer builds it once, and every call reuses
     * it to make its JoinPoint.
     */
    private static JoinPoint.StaticPart toArrangeHomeworkStaticPart;

    @Bind(R.id.cb_all_select)
    CheckBox btnAllSelect;
    @Bind(R.id.gv_class)
    NoScrollGridView gvClass;
    @Bind(R.id.tv_deadline_time)
    TextView tvDeadlineTime;
    @Bind(R.id.tv_question_num)
    TextView mTvQuestionNum;
    @Bind(R.id.tv_score)
    TextView mTvScore;
    @Bind(R.id.tv_use_times)
    TextView mTvUseTimes;
    @Bind(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @Bind(R.id.tv_check_result)
    TextView mTvCheckResult;
    @Bind(R.id.rl_block)
    RelativeLayout mRlBlock;
    @Bind(R.id.ll_block)
    LinearLayout mLlBlock;
    @Bind(R.id.tnb_title)
    TeacherNavigationBar mTNBTitle;

    @Bind(R.id.page_state_view)
    PageStateView mPageState;

    private long homeworkId;
    /**
     * Stays empty until a date comes back from CalendarActivity. onRightClick refuses to
     * distribute while it is empty.
     */
    private String deadlineTime = "";
    private GridClassAdapter classAdapter;
    private ArrangeWeeklyExamPresenter presenter;

    static {
        // Must run before any call to toArrangeHomework, which reads the static part set here.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ArrangeWeeklyExamActivity.java", ArrangeWeeklyExamActivity.class);
        toArrangeHomeworkStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toArrangeHomework",
                        "com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper.ArrangeWeeklyExamActivity",
                        "android.content.Context:java.lang.Long", "context:homeworkId", "", "void"), 294);
    }

    /**
     * 注解调用方法，经 JoinClassAspect 环绕后执行 launchActivity
     *
     * @param context    上下文
     * @param homeworkId HomeworkId
     */
    @JoinClassAnnotation()
    public static void toArrangeHomework(Context context, Long homeworkId) {
        // There is no this or target object because the method is static. context and homeworkId
        // are recorded as the join point's arguments.
        JoinPoint joinPoint = Factory.makeJP(toArrangeHomeworkStaticPart, null, null, context, homeworkId);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        // The order must match the casts in ArrangeWeeklyExamActivity$AjcClosure1.run: Context,
        // Long, then JoinPoint.
        Object[] args = {context, homeworkId, joinPoint};
        // The activity starts only if aroundJoinClass proceeds with the closure, which then calls
        // launchActivity.
        aspect.aroundJoinClass(new ArrangeWeeklyExamActivity$AjcClosure1(args).linkClosureAndJoinPoint(65536));
    }

    static final void launchActivity(Context context, Long homeworkId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ArrangeWeeklyExamActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        // Needed because the context may not be an Activity, and Android lets a non-activity
        // context start an activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_weekly_exam);
        // Becomes 0 when the extra is absent.
        homeworkId = getIntent().getLongExtra("homeworkId", 0);
        // Must come before bindListeners, which calls setCallBack on the adapter created here.
        onApplySubmitted();
        bindListeners();
    }

    private void onApplySubmitted() {
        presenter = new ArrangeWeeklyExamPresenter();
        presenter.attachView(this);
        presenter.loadHomeworkInfo(homeworkId);
        //班级信息列表
        classAdapter = new GridClassAdapter(this, null);
        gvClass.setAdapter(classAdapter);
    }

    private void bindListeners() {
        mTNBTitle.setRightOnClickListener(this);
        classAdapter.setCallBack(this);
        btnAllSelect.setOnCheckedChangeListener(selectAllListener);
        tvDeadlineTime.setOnClickListener(this);
        mTvCheckResult.setOnClickListener(this);
        mPageState.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The retry button on the page state view reloads the same paper.
                presenter.loadHomeworkInfo(homeworkId);
            }
        });
    }

    /**
     * 标题的右侧按钮
     */
    @Override
    public void onRightClick() {
        int selectCount = 0;
        List<FenPeiClassList> classLists = classAdapter.getData();

        // The chosen deadline is copied onto every class, selected or not, before any check.
        for (FenPeiClassList fenPeiClassList : classLists) {
            fenPeiClassList.setDeadlineTime(deadlineTime);
            if (fenPeiClassList.isSelect()) {
                ++selectCount;
            }
        }
        // The class check comes first, so with nothing selected and no date only the class toast
        // appears.
        if (selectCount == 0) {
            showToast("至少选择一个班级");
        } else if (StringUtil.isEmpty(deadlineTime)) {
            showToast("请选择截止时间");
        } else {
            // Only the id is passed. The class items, with their selection and deadline, stay
            // reachable through getClassList.
            presenter.distributeHomework(homeworkId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onActivityResult matches request code 1005. NO_ANIMATION on the intent, together
            // with overridePendingTransition, replaces the default transition with the
            // slide-from-bottom pair.
            case R.id.tv_deadline_time://截止时间
                Intent intent = new Intent(this, CalendarActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 1005);
                this.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
                break;
            case R.id.tv_check_result://检查结果
                Intent intent1 = new Intent(this, ArrangedHomeworkRecordActivity.class);
                // homeworkId goes out as a string here, while launchActivity passed it as a Long.
                intent1.putExtra("homeworkId", Util.toStringValue(homeworkId));
                startActivity(intent1);
                break;
        }
    }

    /**
     * 全选监听器
     */
    CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only items whose getIsSend() equals "0" are toggled. The rest keep their selection
            // whichever way the box changes.
            if (isChecked) {
                List<FenPeiClassList> list = classAdapter.getData();
                for (FenPeiClassList classList : list) {
                    if (classList.getIsSend().equals("0")) {
                        classList.setIsSelect(true);
                    }
                }
            } else {
                List<FenPeiClassList> list = classAdapter.getData();
                for (FenPeiClassList classList : list) {
                    if (classList.getIsSend().equals("0")) {
                        classList.setIsSelect(false);
                    }
                }
            }
            // Redraws the grid so the item checkboxes show the new selection.
            classAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 点击班级列表后检查是否已全选
     */
    @Override
    public void onSelectChanged(boolean showHint) {
        // The listener is removed while the box is set, so the change does not run
        // selectAllListener. Otherwise, unchecking one class would pass false there and deselect
        // every toggleable class.
        btnAllSelect.setOnCheckedChangeListener(null);
        btnAllSelect.setChecked(showHint);
        btnAllSelect.setOnCheckedChangeListener(selectAllListener);
    }

    /**
     * 显示试卷信息
     */
    @Override
    public void showHomework(HomeworkTeaEntity homework) {
        // All four values must be present; otherwise none of the fields or chapters change.
        if (!Util.isEmptyObject(homework.getTimes()) && !Util.isEmptyObject(homework.getQuestionNum())
                && !Util.isEmptyObject(homework.getScore()) && !Util.isEmptyList(homework.getChapters())) {
            // Converts the time from milliseconds to minutes; for example, 5400000 becomes 90.
            String useTimes = homework.getTimes() / 1000 / 60 + "";
            mTvQuestionNum.setText(StringUtil.valueOf(homework.getQuestionNum()));
            mTvUseTimes.setText(useTimes);
            mTvScore.setText(StringUtil.valueOf(homework.getScore()));
            List<ChaptersEntity> chaptersList = homework.getChapters();
            if (!Util.isEmptyList(chaptersList)) {
                showChapters(chaptersList);
            }
        }
    }

    /**
     * 显示所有班级都下发完毕的界面
     */
    @Override
    public void onAllClassesSent() {
        // Shows the mRlBlock block and hides the selection block and the right button, so nothing
        // more can be distributed from this screen.
        mPageState.showSuccess();
        mRlBlock.setVisibility(View.VISIBLE);
        mLlBlock.setVisibility(View.GONE);
        mTNBTitle.setRightVisibility(View.GONE);
    }

    /**
     * 显示班级信息表
     */
    @Override
    public void showClassList(List<FenPeiClassList> classList) {
        mPageState.showSuccess();
        // An empty list still clears the loading state but leaves the blocks and the right button
        // as they were.
        if (!Util.isEmptyList(classList)) {
            mRlBlock.setVisibility(View.GONE);
            mLlBlock.setVisibility(View.VISIBLE);
            mTNBTitle.setRightVisibility(View.VISIBLE);
            classAdapter.setData(classList);
        }
    }

    /**
     * 下发作业成功操作
     */
    @Override
    public void showDistributeResult(Long homeWorkID, Integer times) {
        // LotteryActivity opens only when times is exactly 1.
        if (times == 1) {
            Intent intent = new Intent(this, LotteryActivity.class);
            startActivity(intent);
        }

        // The same event object goes to EventBus.getDefault().post twice. The second time is 500 ms later with
        // its type changed to 12082. That runnable still runs after finish().
        final EduEvent event = new EduEvent(EduEvent.ARRANGE_HOMEWORK_SUCCESS);
        EventBus.getDefault().post(event);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                event.setType(EduEvent.WEEKLY_MISSION);
                EventBus.getDefault().post(event);
            }
        }, 500l);

        // relId carries the distributed id as a string. finish removes this screen so back does
        // not return to it.
        Intent intent = new Intent(this, TestPaperShareActivity.class);
        intent.putExtra("relId", StringUtil.valueOf(homeWorkID));
        startActivity(intent);
        this.finish();
    }

    /**
     * 获取班级列表
     */
    @Override
    public List<FenPeiClassList> getClassList() {
        return classAdapter.getData();
    }

    @Override
    public void showLoading() {
        mPageState.showLoading();
    }

    @Override
    public void hideLoading() {
        mPageState.showError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the calendar request from onClick, and 303 is the result code checked for. Any
        // other result, or missing data, leaves the deadline unchanged.
        if (requestCode == 1005 && resultCode == 303) {
            if (data != null) {
                // Missing date fields default to 0 before they are passed to formatDeadline.
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                int day = data.getIntExtra("day", 0);

                deadlineTime = presenter.formatDeadline(year, month, day);
                // The 23:59 suffix is only shown on screen. deadlineTime, as stored and copied
                // onto classes, is the formatDeadline result alone.
                tvDeadlineTime.setText(deadlineTime + " 23:59");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onApplySubmitted.
        presenter.detachView();
    }

    private void showChapters(List<ChaptersEntity> chaptersList) {
        // Clearing first keeps a reload from adding the same chapters twice.
        mFlowLayout.removeAllViews();
        for (ChaptersEntity chaptersEntity : chaptersList) {
            // Each chapter becomes one inflated item with the blue point icon and the chapter's
            // name.
            View view = View.inflate(this, R.layout.item_flow_layout_knowledge_point, null);
            ImageView ivPoint = (ImageView) view.findViewById(R.id.iv_point);
            TextView tvPointName = (TextView) view.findViewById(R.id.tv_point_name);
            ivPoint.setImageResource(R.drawable.icon_blue_point);
            tvPointName.setText(chaptersEntity.getName());
            mFlowLayout.addView(view);
        }
    }
}
