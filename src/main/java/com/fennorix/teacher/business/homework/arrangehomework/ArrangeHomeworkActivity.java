/*
 * Lets a teacher assign a homework to classes. The homework id arrives in the intent, the
 * presenter loads the homework's details and class list, and the teacher picks classes, a deadline
 * through CalendarActivity and optionally a voice recording. Two objects carry shared state.
 * homeworkInfoBusiness is reached by the presenter through getHomeworkInfo and holds the id, name,
 * flags and audio path. The class adapter's list holds isSelect flags, which the grid and the
 * select-all box write and the arrange button reads. Pressing arrange validates the choices and
 * hands off to presenter.uploadAudio; showDistributeSuccess then broadcasts refresh events and
 * opens the parent-sign share screen. Outside callers enter through toArrangeHomework, which runs
 * under JoinClassAspect.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.activity.RecordActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.homework.arrangehomework.pickercalendar.CalendarActivity;
import com.fennorix.teacher.business.homework.lottery.LotteryActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAnnotation;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.common.constant.EduEvent;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ArrangeHomeworkActivity extends BaseLoadingActivity implements View.OnClickListener, ArrangeHomeworkView, GridClassAdapter.GridClassCallBack {
    /**
     * Describes toArrangeHomework for the aspect runtime; the static initializer fills it once,
     * and every join point built in toArrangeHomework uses it.
     */
    private static JoinPoint.StaticPart toArrangeHomeworkStaticPart;
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Last accepted deadline. deadlineMonth keeps the picker's zero-based month, and
     * updateDeadlineText adds 1 when formatting.
     */
    private int deadlineYear;
    private int deadlineMonth;
    private int deadlineDay;
    /**
     * Stays empty until a date passes onDeadlinePicked. The arrange button refuses to continue
     * while it is empty, and it copies this text into every class.
     */
    private String deadlineText = "";
    /**
     * Shared with the presenter through getHomeworkInfo; its id is set in onCreate, and
     * refreshHomeworkInfo renders its name and flags.
     */
    private HomeworkInfoBusiness homeworkInfoBusiness = new HomeworkInfoBusiness();
    private ArrangeHomeworkPresenter presenter;
    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.btn_arrange_homework)
    Button btnArrangeHomework;
    @Bind(R.id.iv_record)
    ImageView ivRecord;
    @Bind(R.id.gv_class)
    NoScrollGridView gvClass;
    @Bind(R.id.switch_view)
    ShSwitchView shSwitchView;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.ll_no_arrange)
    LinearLayout llNoArrange;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_claim)
    TextView tvClaim;
    @Bind(R.id.tv_homework_claim)
    TextView tvHomeworkClaim;
    @Bind(R.id.empty_view)
    EmptyDataView emptyDataView;
    /**
     * 全选
     */
    @Bind(R.id.cb_all_select)
    CheckBox btnAllSelect;
    @Bind(R.id.tv_record_time)
    TextView tvRecordTime;
    /**
     * 作业截止时间输入框
     */
    @Bind(R.id.tv_deadline_time)
    TextView tvDeadlineTime;
    private GridClassAdapter classAdapter;
    /**
     * Built on the first re-record request in startRecording and reused afterwards, so its click
     * listener is attached only once.
     */
    private com.fennorix.teacher.business.widget.IntegralDialog integralDialog;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ArrangeHomeworkActivity.java", ArrangeHomeworkActivity.class);
        // The signature records toArrangeHomework's name, declaring class, parameter types and
        // names, and void return; it has to change along with that method's signature.
        toArrangeHomeworkStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toArrangeHomework",
                "com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity",
                "android.content.Context:java.lang.Long", "context:homeworkId", "", "void"), 453);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_homework);

        FunctionStatistics.trackEvent("701002", this);

        Intent intent = getIntent();
        // A missing extra yields id 0; startArrangeHomework stores the id under this same key.
        homeworkInfoBusiness.setHomeworkId(intent.getLongExtra("homeworkId", 0));

        bindEmptyView(emptyDataView, scrollView);
        // Must run before bindListeners, which registers the callback on the classAdapter created
        // here.
        initPresenterAndAdapter();
        bindListeners();
    }

    private void initPresenterAndAdapter() {
        presenter = new ArrangeHomeworkPresenter(this);
        presenter.loadHomeworkInfo();

        // The adapter starts with no data; showClassList supplies the list later through setData.
        classAdapter = new GridClassAdapter(this, null);
        gvClass.setAdapter(classAdapter);
    }

    private void bindListeners() {
        classAdapter.setCallBack(this);
        tvDeadlineTime.setOnClickListener(this);
        tvRecordTime.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        btnArrangeHomework.setOnClickListener(this);
        // This button is not a bound field, so it is looked up here directly.
        findViewById(R.id.btn_create_class).setOnClickListener(this);

        btnAllSelect.setOnCheckedChangeListener(allSelectListener);
        // The empty view's retry button reruns the same homework-info load as onCreate.
        emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadHomeworkInfo();

            }
        });
    }

    @Override
    public HomeworkInfoBusiness getHomeworkInfo() {
        // Recreated on demand so that callers never receive null.
        if (homeworkInfoBusiness == null) {
            homeworkInfoBusiness = new HomeworkInfoBusiness();
        }
        return homeworkInfoBusiness;
    }

    /**
     * Swaps the content area for the no-arrange panel and hides the arrange button and the sign
     * row.
     */
    @Override
    public void showNetworkError2() {
        llNoArrange.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        btnArrangeHomework.setVisibility(View.GONE);
        rlSign.setVisibility(View.GONE);
    }

    @Override
    public void showClassList(List<FenPeiClassList> classLists) {
        // Reverses the panel swap done by showNetworkError2 and enables the arrange button before
        // handing the classes to the grid.
        btnArrangeHomework.setEnabled(true);
        llNoArrange.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        btnArrangeHomework.setVisibility(View.VISIBLE);
        classAdapter.setData(classLists);
    }

    @Override
    public void showUploadFailed() {

    }

    @Override
    public void showDistributeSuccess() {
        // One event instance is posted three times, with its type changed between posts: teacher
        // list refresh, then all-arranged refresh, then arrange success.
        final EduEvent event = new EduEvent(EduEvent.REFRESH_HOMEWROK_TEACHER_LIST);
        EventBus.getDefault().post(event);
        event.setType(EduEvent.REFRESH_HOMEWROK_TEACHER_ALLARRANGED);
        EventBus.getDefault().post(event);
        // The weekly-mission event uses its own instance and is posted 500 ms later on this
        // thread's looper, after finish has been called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EduEvent refreshEvent = new EduEvent(EduEvent.WEEKLY_MISSION);
                EventBus.getDefault().post(refreshEvent);
            }
        }, 500);
        event.setType(EduEvent.ARRANGE_HOMEWORK_SUCCESS);
        EventBus.getDefault().post(event);

        // The switch state is passed on under is_signature as 1 or 0, and the id is passed as a
        // String.
        int isSignNature = shSwitchView.isOn() ? 1 : 0;

        Intent intent = new Intent(ArrangeHomeworkActivity.this, ParentSignShareActivity.class);
        intent.putExtra("homeworkId", String.valueOf(homeworkInfoBusiness.getHomeworkId()));
        intent.putExtra("homeworkName", homeworkInfoBusiness.getHomeworkName());
        intent.putExtra("is_signature", isSignNature);
        startActivity(intent);
        finish();
    }

    @Override
    public List<FenPeiClassList> getSelectedClasses() {
        // Returns the adapter's whole list; each entry carries its isSelect flag and the deadline
        // written by the arrange button.
        return classAdapter.getData();
    }

    @Override
    public void showLotteryDialog() {
        startActivity(new Intent(ArrangeHomeworkActivity.this, LotteryActivity.class));
    }

    @Override
    public String getRequirement() {
        // Returns whatever the claim text view shows, as set by updateClaimText.
        return tvHomeworkClaim.getText().toString();
    }

    @Override
    public void refreshHomeworkInfo() {
        tvName.setText(homeworkInfoBusiness.getHomeworkName());
        if (homeworkInfoBusiness.isSignNature()) {
            rlSign.setVisibility(View.VISIBLE);
        } else {
            rlSign.setVisibility(View.GONE);
            // Without a sign row, the scroll view's margins are zeroed in place; the cast needs
            // scrollView's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            llp.setMargins(0, 0, 0, 0);
        }
        updateClaimText();
    }

    @Override
    public boolean isSignatureRequired() {
        return shSwitchView.isOn();
    }

    /**
     * 根据作业类型显示作业要求
     */
    private void updateClaimText() {
        // Sync homework shows homework_rule and read homework shows homework_rule1. Any other kind
        // hides the whole claim block, though getRequirement still reads tvHomeworkClaim.
        if (homeworkInfoBusiness.isSyncHomework()) {
            tvHomeworkClaim.setText(R.string.homework_rule);
            tvClaim.setText("作业要求");
        } else if (homeworkInfoBusiness.isReadHomework()) {
            tvHomeworkClaim.setText(R.string.homework_rule1);
            tvClaim.setText("朗读要求");
        } else {
            findViewById(R.id.ll_homework_claim).setVisibility(View.GONE);
        }
    }

    /**
     * This method and the next two state overrides hide the sign row after the base handling, so
     * only refreshHomeworkInfo shows it again.
     */
    @Override
    public void showRetry() {
        super.showRetry();
        rlSign.setVisibility(View.GONE);
    }

    @Override
    public void onApplySubmitted() {
        super.onApplySubmitted();
        rlSign.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        rlSign.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_arrange_homework:
                // Every class, selected or not, gets the current deadline text, while only the
                // selected ones are counted.
                int classCount = 0;
                for (FenPeiClassList classList : classAdapter.getData()) {
                    classList.setDeadlineTime(deadlineText);
                    if (classList.isSelect())
                        classCount++;
                }
                // The class choice is checked before the deadline: with no class selected, the
                // class toast shows even if no deadline was picked.
                if (classCount == 0) {
                    showToastMessage("至少选择一个班级");
                    return;
                } else if (StringUtil.isEmpty(new String[]{deadlineText})) {
                    showToastMessage("请选择截止时间");
                    return;

                }

                FunctionStatistics.trackEvent("701004", ArrangeHomeworkActivity.this);
                // The arrange flow continues inside presenter.uploadAudio.
                presenter.uploadAudio();
                break;
            case R.id.tv_deadline_time:
                Intent di = new Intent(ArrangeHomeworkActivity.this, CalendarActivity.class);
                di.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // onActivityResult handles request code 1004 only when the result code is 303.
                startActivityForResult(di, 1004);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
                break;
            case R.id.tv_record_time:
                // Plays only when an audio path is set; it stops any running playback first and
                // stops the player again on completion.
                if (StringUtil.isNotEmpty(homeworkInfoBusiness.getHomeworkAudioUrl())) {
                    if (RecordPlayer.isPlaying()) {
                        RecordPlayer.stop();
                    }
                    RecordPlayer.play(homeworkInfoBusiness.getHomeworkAudioUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            RecordPlayer.stop();
                        }
                    });
                }
                break;
            case R.id.iv_record:
                // Recording starts only after the audio and storage permissions are granted; a
                // denial shows a toast.
                AndPermission.with(ArrangeHomeworkActivity.this).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startRecording();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToastMessage("录音失败,请检查手机录音权限");
                    }
                }).start();

                break;
            case R.id.btn_create_class:
                Intent i = new Intent(ArrangeHomeworkActivity.this, ArrangedHomeworkRecordActivity.class);
                // Here the id travels as a String, unlike the Long put by startArrangeHomework.
                i.putExtra("homeworkId", Util.toStringValue(homeworkInfoBusiness.getHomeworkId()));
                startActivity(i);
                break;
        }
    }

    public void startRecording() {
        if (RecordPlayer.isPlaying()) {
            RecordPlayer.stop();
        }
        // With no audio yet, the recorder opens at once under request 1003; otherwise the dialog
        // asks first.
        if (homeworkInfoBusiness.getHomeworkAudioUrl().equals("")) {
            startActivityForResult(new Intent(ArrangeHomeworkActivity.this, RecordActivity.class), 1003);
        } else {
            if (integralDialog == null) {
                integralDialog = new IntegralDialog(this, 20);
                integralDialog.findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-recording deletes the old file through the presenter, clears the path
                        // and hides its duration before opening the recorder again.
                        presenter.deleteFile(homeworkInfoBusiness.getHomeworkAudioUrl());
                        homeworkInfoBusiness.setHomeworkAudioUrl("");
                        tvRecordTime.setVisibility(View.GONE);
                        integralDialog.dismiss();
                        Intent intent = new Intent(ArrangeHomeworkActivity.this, RecordActivity.class);
                        startActivityForResult(intent, 1003);
                    }
                });
            }
            integralDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1003 is accepted only with result code 302 and non-null data, which carries
        // recordPath and a float seconds value.
        if (requestCode == 1003 && resultCode == 302 && data != null) {
            homeworkInfoBusiness.setHomeworkAudioUrl("");
            homeworkInfoBusiness.setHomeworkAudioUrl(data.getStringExtra("recordPath"));
            homeworkInfoBusiness.setAudioTime(data.getFloatExtra("seconds", 0));
            tvRecordTime.setText(homeworkInfoBusiness.getAudioTime());
            tvRecordTime.setVisibility(View.VISIBLE);
        } else if (requestCode == 1004 && resultCode == 303 && data != null) {
            // Missing extras default to 0, and a year of 0 fails the past-date check.
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            onDeadlinePicked(year, month, day);
        }
    }

    /**
     * Rejects dates before today and otherwise stores the date. The picked month is compared as
     * month + 1 against the one-based currentMonth, so the picker's month is treated as
     * zero-based. For example, with currentMonth 5, month 3 (3 + 1 = 4, less than 5) is rejected,
     * and month 4 falls through to the day check. There, a day equal to today is accepted.
     */
    private void onDeadlinePicked(int year, int month, int day) {
        // A fresh local calendar, so each check uses the time of the pick.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Jan is 0, not 1
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (year < currentYear)
            showToastMessage("截至时间不能早于当前时间哦");
        else if (year == currentYear) {
            if (month + 1 < currentMonth)
                showToastMessage("截至时间不能早于当前时间哦");
            else if (month + 1 == currentMonth) {
                if (day < currentDay)
                    showToastMessage("截至时间不能早于当前时间哦");
                else {
                    deadlineYear = year;
                    deadlineMonth = month;
                    deadlineDay = day;
                    updateDeadlineText();
                }
            } else {
                deadlineYear = year;
                deadlineMonth = month;
                deadlineDay = day;
                updateDeadlineText();
            }
        } else {
            deadlineYear = year;
            deadlineMonth = month;
            deadlineDay = day;
            updateDeadlineText();
        }
    }

    private void updateDeadlineText() {
        // The month is made one-based, so month 0 and day 9 give year-1-9. Only the label adds "
        // 23:59", so the stored deadlineText holds the date alone.
        deadlineText = deadlineYear + "-" + (deadlineMonth + 1) + "-" + deadlineDay;
        tvDeadlineTime.setText(deadlineText + " " + "23:59");
    }

    /**
     * Select-all changes only classes whose isSend is "0", so classes already sent keep their
     * state; the grid is then redrawn.
     */
    CompoundButton.OnCheckedChangeListener allSelectListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                //遍历classList
                List<FenPeiClassList> classList = classAdapter.getData();
                for (FenPeiClassList list : classList) {
                    if (list.getIsSend().equals("0"))
                        list.setIsSelect(true);
                }
            } else {
                List<FenPeiClassList> classList = classAdapter.getData();
                for (FenPeiClassList list : classList) {
                    if (list.getIsSend().equals("0"))
                        list.setIsSelect(false);
                }
            }
            classAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onSelectChanged(boolean isSelected) {
        // The listener is detached while syncing the box; otherwise the programmatic setChecked
        // would select or clear every unsent class.
        btnAllSelect.setOnCheckedChangeListener(null);
        btnAllSelect.setChecked(isSelected);
        btnAllSelect.setOnCheckedChangeListener(allSelectListener);
    }

    // 由 JoinClassAspect 环绕执行，实际跳转在 startArrangeHomework 中
    @JoinClassAnnotation
    public static void toArrangeHomework(Context context, Long homeworkId) {
        // A static method has no this or target, hence the two nulls; the args are context and
        // homeworkId.
        JoinPoint joinPoint = Factory.makeJP(toArrangeHomeworkStaticPart, null, null, context, homeworkId);
        JoinClassAspect aspect = JoinClassAspect.aspectOf();
        // This order is the index order that AjcClosure1.run reads back.
        Object[] state = {context, homeworkId, joinPoint};
        aspect.aroundJoinClass(new ArrangeHomeworkActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536));
    }

    static final void startArrangeHomework(Context context, Long homeworkId, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ArrangeHomeworkActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        // NEW_TASK lets a non-activity context, such as the application context, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
