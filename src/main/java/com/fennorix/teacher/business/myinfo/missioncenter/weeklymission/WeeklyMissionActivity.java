/*
 * Shows a teacher's weekly tasks, active-point reward progress and a button to claim the next
 * reward, and opens the screen matching each tapped task. WeeklyMissionPresenter loads the display
 * flag and task data and answers through showDisplay, showWeeklyMission, onAwardSuccess and
 * onLoadFail. A tapped row reaches onTaskAction through the adapter callback, which maps the task
 * code to a destination. Most destinations go through JoinClassAspect.aroundJoinClass, with an
 * AspectJ closure calling the matching static start method. The statistics task may open a class
 * picker dialog fed by TeacherClassInfoPresenter. userActiveNum, activeTasks and the cached
 * display flag are shared across the load, refresh and reward paths.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.fennorix.teacher.business.teaching.fragment.MyClassInfo;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoPresenter;
import com.fennorix.teacher.business.teaching.fragment.TeacherClassInfoView;
import com.fennorix.teacher.business.teaching.rewardstudents.selectstudents.AwardClassAdapter;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomeworkActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.WeektestPaperActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.PreferencesCache;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.business.util.TimeUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.litepal.crud.DataSupport;

/**
 * @Description: 每周任务
 */

public class WeeklyMissionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, WeeklyMissionAdapter.WeeklyMissionAdapterCallBack, WeeklyMissionView, TeacherClassInfoView {

    /**
     * Static join point descriptors, one per aspect-routed method; initJoinPoints fills them, and
     * each to* method passes its own part to Factory.makeJP.
     */
    private static JoinPoint.StaticPart releaseClassNoticePart;
    private static JoinPoint.StaticPart syncExcellentHomeworkPart;
    private static JoinPoint.StaticPart weektestPaperPart;
    private static JoinPoint.StaticPart homeworkRecordPart;
    private static JoinPoint.StaticPart joinClassPart;

    @Bind(R.id.iv_newbie_task)
    ImageView mIvNewbieTask;
    @Bind(R.id.lv_weekly_mission)
    ListView mLvWeeklyMission;
    @Bind(R.id.iv_reward_receive)
    ImageView mIvRewardReceive;
    @Bind(R.id.tv_weekly_date)
    StrokeTextView mTvWeeklyDate;
    @Bind(R.id.reward_progress_bar)
    RewardProgressBar mRewardProgressBar;
    @Bind(R.id.page_state_view)
    StudentPageStateView mPageState;
    private WeeklyMissionPresenter presenter;
    private WeeklyMissionAdapter adapter;
    private IntegralDialog rewardDialog;
    /**
     * Set by showWeeklyMission and read by updateRewardProgress and the reward details dialog;
     * activeTasks stays null until the first successful load.
     */
    private int userActiveNum;
    private List<ActiveTaskEntity> activeTasks;

    /**
     * Class picker state built once by initClassDialog and used by the statistics path and the
     * TeacherClassInfoView callbacks.
     */
    private IntegralDialog classDialog;
    private AwardClassAdapter classAdapter;
    private TeacherClassInfoPresenter classInfoPresenter;
    private RefreshListViewL classListView;//班级列表
    private PageStateView classPageState;

    static {
        // Runs once when the class loads, so every descriptor exists before any instance routes a
        // call through the aspect.
        initJoinPoints();
    }

    // Join point descriptors for the methods routed through JoinClassAspect
    private static void initJoinPoints() {
        // Each makeSJP call describes the execution of one private method by name, declaring
        // class, parameter types and names, and return type, for the aspect to inspect.
        Factory factory = new Factory("WeeklyMissionActivity.java", WeeklyMissionActivity.class);
        releaseClassNoticePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toReleaseClassNoticeActivity",
                "com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity", "", "", "",
                "void"), 280);
        syncExcellentHomeworkPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toSyncExcellentHomeworkActivity",
                "com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity", "", "", "",
                "void"), 288);
        weektestPaperPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toWeektestPaperActivity",
                "com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity", "", "", "",
                "void"), 296);
        // The only descriptor with a parameter: the int named value, matching the extra argument
        // given to makeJP in toHomeworkRecordActivity.
        homeworkRecordPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toHomeworkRecordActivity",
                "com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity", "int", "value",
                "", "void"), 304);
        joinClassPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "joinClass",
                "com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity", "", "", "",
                "void"), 359);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initPresenter needs the bound views from setContentView, initListeners
        // needs the adapter created in initPresenter, and initClassDialog must run before any
        // statistics task tap.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_weekly_mission);
        initPresenter();
        initClassDialog();
        initListeners();
    }

    private void initPresenter() {
        presenter = new WeeklyMissionPresenter(this);
        presenter.attachView(this);
        presenter.loadDisplay();
        presenter.loadWeekTasks();
        // The adapter starts with no rows; showWeeklyMission fills it later, so task results must
        // not be delivered before this adapter exists.
        adapter = new WeeklyMissionAdapter(this, null);
        mLvWeeklyMission.setAdapter(adapter);
    }

    private void initListeners() {
        // The page state's retry button reloads through refreshData, the same path used by events
        // and reward claims.
        mPageState.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                refreshData();
            }
        });
        adapter.setCallBack(this);
    }

    @OnClick(R.id.btn_weekly_back)
    void toWeeklyBack() {
        finish();
    }

    @OnClick(R.id.iv_newbie_task)
    void toNewbieTask() {
        ActivityUtils.startActivity(this, NewbieTaskActivity.class);
    }

    @OnClick(R.id.iv_reward_preview)
    void toRewardPreview() {
        showNetworkError2();
    }

    @OnClick(R.id.iv_reward_receive)
    void toRewardReceive() {
        // Asks the presenter to claim the current reward tier; on success onAwardSuccess reloads
        // the tasks so the progress bar moves on to the next tier.
        presenter.awardUser();
    }

    /**
     * Builds a new IntegralDialog on each call, lists the activeTasks from the last load through
     * RewardDetailsAdapter, and closes the dialog from its close icon.
     */
    private void showNetworkError2() {
        rewardDialog = new IntegralDialog(this, 29);
        RewardDetailsAdapter adapter = new RewardDetailsAdapter(this, activeTasks);
        ListView list = (ListView) rewardDialog.findViewById(R.id.lv_dialog_reward_details);
        ImageView ivBtnClose = (ImageView) rewardDialog.findViewById(R.id.iv_btn_close);
        list.setAdapter(adapter);
        //点击对话框关闭按钮关闭
        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardDialog.dismiss();
            }
        });
        rewardDialog.show();
    }


    @Override
    public void onTaskAction(String taskCode) {
        // Maps each task code to its destination; unknown codes do nothing. Forum codes leave this
        // screen for the teacher home. The two homework record codes differ only in the index
        // extra, 3 or 1. The statistics code goes through joinClass.
        switch (taskCode) {
            case "pos-forum-post":
            case "pos-forum-reply":
                toTeacherHome();
                break;
            case "pos-share-homework-result":
                toHomeworkRecordActivity(3);
                break;
            case "pos-upl-orgWork":
                toSyncExcellentHomeworkActivity();
                break;
            case "pos-correctWork":
                toHomeworkRecordActivity(1);
                break;
            case "pos-banhai-notice":
                toReleaseClassNoticeActivity();
                break;
            case "week-exam-pos-upl-orgWork":
                toWeektestPaperActivity();
                break;
            case "pos-share-condition-statistics":
                joinClass();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view that initPresenter attached.
        presenter.detachView();
    }

    @Override
    public void showDisplay(String display) {
        mPageState.showSuccess();
        // Caches the flag for refreshData. "0" hides the newbie task entry; any other value, null
        // included, shows it.
        PreferencesCache.getInstance().putObject("weekly_mission_display", display);
        if ("0".equals(display)) {
            mIvNewbieTask.setVisibility(View.GONE);
        } else {
            mIvNewbieTask.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showWeeklyMission(WeeklyMissionEntity weeklyMissionEntity) {
        mPageState.showSuccess();
        userActiveNum = weeklyMissionEntity.getUserActiveNum();
        // The header shows the range of the current week, computed by TimeUtils from the current
        // time.
        String weekRangeMonthDay = TimeUtils.getWeekRangeMonthDay(new Date(System.currentTimeMillis()));
        mTvWeeklyDate.setText(" 每周任务(" + weekRangeMonthDay + ") ");
        // The presenter decides which of the loaded tasks appear in the list.
        List<WeekTaskEntity> mWeekTaskList = presenter.filterTasks(weeklyMissionEntity.getWeekTaskList());
        adapter.setData(mWeekTaskList);
        adapter.notifyDataSetChanged();
        // Stored before updateRewardProgress runs and kept for the reward details dialog.
        activeTasks = weeklyMissionEntity.getActiveList();

        updateRewardProgress(activeTasks);

    }

    @Override
    public void onAwardSuccess() {
        mPageState.showSuccess();
        refreshData();
    }

    /**
     * Uses the first tier whose awarded is 0 as the goal and sets the bar to userActiveNum out of
     * that tier's activeNum. The receive button is enabled only when isShowReceive says the user
     * can claim it. For example, tiers [awarded 1, activeNum 20] and [awarded 0, activeNum 50]
     * with userActiveNum 35 give a bar of 35/50, and the button state depends on
     * isShowReceive(35). The list must not be null, since size() is called on it.
     */
    private void updateRewardProgress(List<ActiveTaskEntity> activeList) {
        for (int i = 0; i < activeList.size(); i++) {
            if (activeList.get(i).getAwarded() == 0) {
                mRewardProgressBar.setProgressAndMax(userActiveNum, activeList.get(i).getActiveNum());
                if (activeList.get(i).isShowReceive(userActiveNum)) {
                    mIvRewardReceive.setImageResource(R.drawable.icon_weekly_receive);
                    mIvRewardReceive.setEnabled(true);
                } else {
                    mIvRewardReceive.setImageResource(R.drawable.icon_uncompleted);
                    mIvRewardReceive.setEnabled(false);
                }
                return;
            }
        }
        // Reached when no tier is unclaimed. An empty list changes nothing. Otherwise the bar uses
        // the last tier's activeNum and the already-received icon is shown, while the button's
        // enabled state stays as it was.
        if (activeList.isEmpty()) {
            return;
        }
        mRewardProgressBar.setProgressAndMax(userActiveNum, activeList.get(activeList.size() - 1).getActiveNum());
        mIvRewardReceive.setImageResource(R.drawable.icon_already_received);
    }

    @Override
    public void onLoadFail() {
        mPageState.showError();
    }

    @Override
    public void onApplySubmitted() {
        mPageState.showEmpty();
    }


    /**
     * Reloads on WEEKLY_MISSION events and ignores every other event type.
     */
    public void onEventMainThread(EduEvent event) {
        int type = event.getType();
        switch (type) {
            case EduEvent.WEEKLY_MISSION:
                refreshData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // Tasks always reload, but the display flag reloads only when the cached value is "1".
        // With a cached "0" or null, the newbie entry keeps its current visibility.
        String display = PreferencesCache.getInstance().getObjectByKey(String.class, "weekly_mission_display");
        presenter.loadWeekTasks();
        if ("1".equals(display) && !StringUtil.isEmpty(display)) {
            presenter.loadDisplay();
        }
    }


    /**
     * Builds a join point from releaseClassNoticePart with this as both this and target, and packs
     * {activity, join point} into AjcClosure1 for JoinClassAspect.aroundJoinClass. The screen
     * opens only if the aspect proceeds with the closure, whose run calls startReleaseClassNotice.
     */
    @JoinClassAnnotation
    private void toReleaseClassNoticeActivity() {
        JoinPoint point = Factory.makeJP(releaseClassNoticePart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aroundJoinClass(new WeeklyMissionActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the stored activity; the join point parameter is not
     * used here.
     */
    static final void startReleaseClassNotice(WeeklyMissionActivity activity, JoinPoint point) {
        ActivityUtils.startActivity(activity, ReleaseClassNoticeActivity.class);
    }

    /**
     * Same aspect routing as toReleaseClassNoticeActivity, through AjcClosure3 to
     * startSyncExcellentHomework.
     */
    @JoinClassAnnotation
    private void toSyncExcellentHomeworkActivity() {
        JoinPoint point = Factory.makeJP(syncExcellentHomeworkPart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aroundJoinClass(new WeeklyMissionActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    static final void startSyncExcellentHomework(WeeklyMissionActivity activity, JoinPoint point) {
        ActivityUtils.startActivity(activity, SyncExcellentHomeworkActivity.class);
    }

    /**
     * Same aspect routing, through AjcClosure5 to startWeektestPaper.
     */
    @JoinClassAnnotation
    private void toWeektestPaperActivity() {
        JoinPoint point = Factory.makeJP(weektestPaperPart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aroundJoinClass(new WeeklyMissionActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    static final void startWeektestPaper(WeeklyMissionActivity activity, JoinPoint point) {
        ActivityUtils.startActivity(activity, WeektestPaperActivity.class);
    }

    /**
     * value is boxed with Conversions.intObject both as the join point argument and as state[1];
     * the order {activity, value, point} must match the casts in AjcClosure7.
     */
    @JoinClassAnnotation
    private void toHomeworkRecordActivity(int value) {
        JoinPoint point = Factory.makeJP(homeworkRecordPart, this, this, Conversions.intObject(value));
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, Conversions.intObject(value), point};
        aspect.aroundJoinClass(new WeeklyMissionActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    }

    static final void startHomeworkRecord(WeeklyMissionActivity activity, int value, JoinPoint point) {
        // The index extra carries the value chosen in onTaskAction, 3 or 1.
        Intent intent = new Intent(activity, HomeworkRecordActivity.class);
        intent.putExtra("index", value);
        activity.startActivity(intent);
    }

    /**
     * Not routed through the aspect; it starts the home screen with tabIndex 2 and finishes this
     * activity so it leaves the back stack.
     */
    private void toTeacherHome() {
        Intent intent = new Intent(this, TeacherHomeActivity.class);
        intent.putExtra("tabIndex", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the class picker dialog once. Pull-to-refresh goes to onRefresh, row taps go to
     * onItemClick, the page state retry reloads classes, and the close button dismisses the
     * dialog. Class results return through showClassList or showLoadFailure.
     */
    private void initClassDialog() {
        classInfoPresenter = new TeacherClassInfoPresenter(this);
        classDialog = new IntegralDialog(this, 27);
        classListView = (RefreshListViewL) classDialog.findViewById(R.id.list_class);
        classListView.setOnRefreshListener(this);
        classAdapter = new AwardClassAdapter(this);
        classListView.setAdapter(classAdapter);
        classListView.setOnItemClickListener(this);

        classPageState = (PageStateView) classDialog.findViewById(R.id.page_state_view);
        classPageState.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The loading state is shown before the request so the retry gives visible
                // feedback until a result callback replaces it.
                classPageState.showLoading();
                classInfoPresenter.loadClasses();
            }
        });

        Button btnClose = (Button) classDialog.findViewById(R.id.btn_close_invite_student);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classDialog.dismiss();
            }
        });
    }

    /**
     * Pull-to-refresh on the class list; showClassList stops the refresh indicator when the
     * classes arrive.
     */
    @Override
    public void onRefresh() {
        classInfoPresenter.loadClasses();
    }

    /**
     * Same aspect routing, through AjcClosure9 to startStatisticsLearning.
     */
    @JoinClassAnnotation
    private void joinClass() {
        JoinPoint point = Factory.makeJP(joinClassPart, this, this);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aroundJoinClass(new WeeklyMissionActivity$AjcClosure9(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reads the classes stored locally through LitePal. With exactly one class, its statistics
     * open directly. With zero, several or a null result, the picker dialog opens and classes are
     * fetched. For example, two stored classes open the dialog.
     */
    static final void startStatisticsLearning(WeeklyMissionActivity activity, JoinPoint point) {
        List<ClassInfo> classInfos = DataSupport.findAll(ClassInfo.class);
        if (classInfos != null && classInfos.size() == 1) {
            StatisticsLearningActivity.start(activity, classInfos.get(0).getClassID(),
                    classInfos.get(0).getGradeID(), classInfos.get(0).getName());
        } else {
            // Relies on classDialog and classInfoPresenter having been created by initClassDialog
            // during onCreate.
            activity.classDialog.show();
            activity.classInfoPresenter.loadClasses();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens statistics for the class at the tapped position in classAdapter, then closes the
        // picker.
        MyClassInfo classInfo = classAdapter.getItem(position);
        StatisticsLearningActivity.start(this, classInfo.getClassId(), classInfo.getGradeId(), classInfo.getClassName());
        classDialog.dismiss();
    }

    @Override
    public void showClassList(List<MyClassInfo> myClassInfoList) {
        // Fills the picker, ends any pull-to-refresh, and replaces the loading or error state with
        // the list.
        classAdapter.setData(myClassInfoList);
        classListView.stopRefresh();
        classPageState.showSuccess();
    }

    @Override
    public void showLoadFailure() {
        // Shows the error state; its retry button reloads the classes.
        classPageState.showError();
    }

}
