/*
 * Lets a teacher assign one homework to classes. It loads the class list through
 * ArrangeHomeworkPresenter into a grid with a select-all box, picks a deadline date (default
 * tomorrow, shown with 23:59), records or replays an audio note, and toggles a parent-signature
 * switch. The activity is the presenter's view: the presenter calls showClassList,
 * showNetworkError2 and showDistributeSuccess, and reads the classes, requirement text and switch
 * through the getters. Deadline state in deadlineYear/Month/Day and deadlineText is shared by
 * initDeadline, the date listener and the submit click. Recording runs through RecordActivity
 * under request code 1003, and onActivityResult picks up its result.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.activity.RecordActivity;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lottery.LotteryActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements GridClassAdapter.GridClassCallBack so the adapter can report selection changes back
 * through onSelectChanged.
 */
public class ArrangeFineHomeworkActivity extends BaseLoadingActivity implements View.OnClickListener, ArrangeHomeworkView, GridClassAdapter.GridClassCallBack {

    @Bind(R.id.iv_play_record)
    ImageView ivPlayRecord;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_no_arrange)
    LinearLayout llNoArrange;
    @Bind(R.id.cb_all_select)
    CheckBox btnAllSelect;
    @Bind(R.id.switch_view)
    ShSwitchView shSwitchView;
    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;
    @Bind(R.id.tv_record_time)
    TextView tvRecordTime;
    @Bind(R.id.tv_deadline_time)
    TextView tvDeadlineTime;
    @Bind(R.id.gv_class)
    NoScrollGridView gvClass;
    @Bind(R.id.empty_view)
    EmptyDataView emptyDataView;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.btn_arrange_homework)
    Button btnArrangeHomework;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.tv_homework_claim)
    TextView tvHomeworkClaim;
    @Bind(R.id.iv_record)
    ImageView ivRecord;

    /**
     * Used by initDeadline to compute tomorrow's date; the date listener builds its own fresh
     * Calendar instead.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);

    private DatePickerDialog datePickerDialog;

    /**
     * Read from the launching intent's homework extra; getHomeworkInfo puts an empty object in its
     * place when the extra is absent.
     */
    private HomeworkInfoBusiness homeworkInfo;

    /**
     * deadlineMonth is zero-based like Calendar.MONTH and DatePicker; only the text form adds one.
     */
    private int deadlineYear, deadlineMonth, deadlineDay;

    /**
     * Year-month-day with no padding and no time, e.g. month index 2 and day 5 end in -3-5. This
     * is the string copied onto every class row on submit; the label adds 23:59 for display only.
     */
    private String deadlineText = "";

    private ArrangeHomeworkPresenter presenter;

    private GridClassAdapter classAdapter;

    /**
     * Created on first use in startRecording and reused afterwards, so its re-record listener is
     * attached only once.
     */
    private IntegralDialog recordDialog;

    /**
     * Select-all changes only rows whose isSend is "0"; rows with any other value keep their
     * selection either way. The loops edit the adapter's data in place, and notifyDataSetChanged
     * redraws the grid.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (FenPeiClassList fenpeiClassList : classAdapter.getData()) {
                    if (fenpeiClassList.getIsSend().equals("0")) {
                        fenpeiClassList.setIsSelect(true);
                    }
                }
            } else {
                for (FenPeiClassList fenpeiClassList : classAdapter.getData()) {
                    if (fenpeiClassList.getIsSend().equals("0")) {
                        fenpeiClassList.setIsSelect(false);
                    }
                }
            }
            classAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Accepts a picked date only if it is today or later, comparing year, then month, then day; an
     * earlier date shows a toast and leaves the stored deadline unchanged. Both months are shifted
     * by one before comparing. For example, with current month index 4, picking index 4 compares 5
     * with 5 and falls to the day check, where today itself passes.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // This local Calendar shadows the field, so the check uses the current time rather
            // than the value initDeadline left.
            Calendar calendar = Calendar.getInstance();
            int chooseYear = calendar.get(Calendar.YEAR);
            int chooseMonth = calendar.get(Calendar.MONTH) + 1;
            int chooseDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (year < chooseYear) {
                showToast("截至时间不能早于当前时间哦");
                return;
            } else if (year == chooseYear) {
                if (monthOfYear + 1 < chooseMonth) {
                    showToast("截至时间不能早于当前时间哦");
                    return;
                } else if (monthOfYear + 1 == chooseMonth) {
                    if (dayOfMonth < chooseDay) {
                        showToast("截至时间不能早于当前时间哦");
                        return;
                    } else {
                        deadlineYear = year;
                        deadlineMonth = monthOfYear;
                        deadlineDay = dayOfMonth;
                        updateDeadlineText();
                    }
                } else {
                    deadlineYear = year;
                    deadlineMonth = monthOfYear;
                    deadlineDay = dayOfMonth;
                    updateDeadlineText();
                }
            } else {
                deadlineYear = year;
                deadlineMonth = monthOfYear;
                deadlineDay = dayOfMonth;
                updateDeadlineText();
            }
        }

        private void updateDeadlineText() {
            deadlineText = new StringBuilder(String.valueOf(deadlineYear)).append("-")
                    .append(deadlineMonth + 1).append("-").append(deadlineDay).toString();
            tvDeadlineTime.setText(new StringBuilder(String.valueOf(deadlineText)).append(" 23:59").toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView comes before every use of the view fields and findViewById below.
        setContentView(R.layout.activity_arrange_homework);
        homeworkInfo = (HomeworkInfoBusiness) getIntent().getSerializableExtra("homework");
        bindEmptyView(emptyDataView, scrollView);
        // The empty view's button retries with the same presenter call as the first load.
        emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadClassList();
            }
        });
        presenter = new ArrangeHomeworkPresenter(this);
        presenter.loadClassList();
        // Calls getHomeworkInfo, so a missing extra is replaced here with an empty object before
        // initHomeworkClaim and the isSignNature check read the field directly.
        tvName.setText(getHomeworkInfo().getHomeworkName());
        // The adapter starts with no data; showClassList fills it once the presenter delivers the
        // list.
        classAdapter = new GridClassAdapter(this, null);
        classAdapter.setCallBack(this);
        tvDeadlineTime.setOnClickListener(this);
        ivPlayRecord.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        gvClass.setAdapter(classAdapter);
        findViewById(R.id.btn_create_class).setOnClickListener(this);
        btnArrangeHomework.setOnClickListener(this);
        btnAllSelect.setOnCheckedChangeListener(checkedListener);
        initHomeworkClaim();
        initDeadline();
        // The signature row shows only when isSignNature is true; otherwise the row is hidden and
        // the scroll view's margins are set to zero.
        if (homeworkInfo.isSignNature()) {
            rlSign.setVisibility(View.VISIBLE);
        } else {
            rlSign.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    private void initDeadline() {
        // The day is added through Calendar, so the default deadline rolls over correctly into the
        // next month or year.
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        deadlineYear = calendar.get(Calendar.YEAR);
        deadlineMonth = calendar.get(Calendar.MONTH);
        deadlineDay = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, dateSetListener, deadlineYear, deadlineMonth, deadlineDay);
        datePickerDialog.setCanceledOnTouchOutside(false);

        deadlineText = new StringBuilder(String.valueOf(deadlineYear)).append("-")
                .append(deadlineMonth + 1).append("-").append(deadlineDay).toString();
        tvDeadlineTime.setText(new StringBuilder(String.valueOf(deadlineText)).append(" 23:59").toString());
    }

    /**
     * If the row is hidden, getRequirement still returns whatever text the view holds.
     */
    private void initHomeworkClaim() {
        if (homeworkInfo.isSyncHomework()) {
            tvHomeworkClaim.setText(R.string.homework_rule);
        } else if (homeworkInfo.isReadHomework()) {
            tvHomeworkClaim.setText(R.string.homework_rule1);
        } else {
            findViewById(R.id.ll_homework_claim).setVisibility(View.GONE);
        }
    }

    /**
     * Lazily creates an empty object, so this never returns null.
     */
    @Override
    public HomeworkInfoBusiness getHomeworkInfo() {
        if (homeworkInfo == null) {
            homeworkInfo = new HomeworkInfoBusiness();
        }
        return homeworkInfo;
    }

    /**
     * Load-failure state: shows the no-class layout and hides the content, the submit button and
     * the signature row.
     */
    @Override
    public void showNetworkError2() {
        llNoArrange.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        btnArrangeHomework.setVisibility(View.GONE);
        rlSign.setVisibility(View.GONE);
    }

    /**
     * Reverses showNetworkError2 and re-enables the submit button before handing the list to the
     * adapter; rlSign is not made visible again here.
     */
    @Override
    public void showClassList(List<FenPeiClassList> fenpeiClassLists) {
        btnArrangeHomework.setEnabled(true);
        llNoArrange.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        btnArrangeHomework.setVisibility(View.VISIBLE);
        classAdapter.setData(fenpeiClassLists);
    }

    @Override
    public void showUploadFailed() {

    }

    /**
     * After a successful assignment, records a tracker event keyed by the user id. It then opens
     * the share screen or returns RESULT_OK to the caller; both paths finish this activity.
     */
    @Override
    public void showDistributeSuccess() {
        Tracker tracker = ((PsdApplication) getApplication()).getTracker();
            /* 埋点 */
        tracker.putParam("ActionCode", "102");
        tracker.track(Token.getUserId());
        // If the sign switch is on, go on to the share screen. The id is passed as a String, as
        // btn_create_class passes it too.
        if (shSwitchView.isOn()) {
            Intent intent = new Intent(ArrangeFineHomeworkActivity.this, ParentSignShareActivity.class);
            intent.putExtra("homeworkId", String.valueOf(homeworkInfo.getHomeworkId()));
            intent.putExtra("homeworkName", homeworkInfo.getHomeworkName());
            startActivity(intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Returns the adapter's whole list, selected and unselected rows alike. Each row carries its
     * isSelect flag and the deadline text stamped in onClick.
     */
    @Override
    public List<FenPeiClassList> getSelectedClasses() {
        return classAdapter.getData();
    }

    @Override
    public String getRequirement() {
        return tvHomeworkClaim.getText().toString();
    }

    @Override
    public void showLotteryDialog() {
        Intent intent = new Intent(this, LotteryActivity.class);
        startActivity(intent);
    }

    @Override
    public void refreshHomeworkInfo() {

    }

    @Override
    public boolean isSignatureRequired() {
        return shSwitchView.isOn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stamps the current deadlineText on every row, selected or not, while counting
            // selections. It checks class count before deadline, and starts submission through
            // presenter.uploadAudio only when both checks pass.
            case R.id.btn_arrange_homework:
                int count = 0;
                for (FenPeiClassList classList : classAdapter.getData()) {
                    classList.setDeadlineTime(deadlineText);
                    if (classList.isSelect()) {
                        ++count;
                    }
                }
                if (count == 0) {
                    showToast("至少选择一个班级");
                } else if (StringUtil.isEmpty(new String[]{deadlineText})) {
                    showToast("请选择截止时间");
                } else {
                    presenter.uploadAudio();
                }
                break;
            case R.id.tv_deadline_time:
                datePickerDialog.show();
                break;
            case R.id.iv_play_record:
                // Plays only when an audio URL or path is set. Any current playback is stopped
                // first, and the player is stopped again when the clip completes.
                if (StringUtil.isNotEmpty(homeworkInfo.getHomeworkAudioUrl())) {
                    if (RecordPlayer.isPlaying()) {
                        RecordPlayer.stop();
                    }
                    RecordPlayer.play(homeworkInfo.getHomeworkAudioUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            RecordPlayer.stop();
                        }
                    });
                }
                break;
            case R.id.iv_record:
                // Requests audio recording plus external storage read and write together.
                // startRecording runs from the granted callback, and a toast shows from the denied
                // one.
                AndPermission.with(this).permission(
                        Manifest.permission.RECORD_AUDIO,//录音
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startRecording();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showToast("录音失败,请检查手机录音权限");
                    }
                }).start();
                break;
            case R.id.btn_create_class:
                // Passes homeworkId as a String, as the share screen does.
                Intent intent = new Intent(this, ArrangedHomeworkRecordActivity.class);
                intent.putExtra("homeworkId", String.valueOf(homeworkInfo.getHomeworkId()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Stops any playback, then opens RecordActivity directly when the audio URL is an empty
     * string. Otherwise it shows a dialog whose tv_record button discards the current audio first.
     * Both routes use request code 1003.
     */
    public void startRecording() {
        // 如果录音在播放直接停止播放
        if (RecordPlayer.isPlaying()) {
            RecordPlayer.stop();
        }

        if (homeworkInfo.getHomeworkAudioUrl().equals("")) {
            Intent intent = new Intent(ArrangeFineHomeworkActivity.this,
                    RecordActivity.class);
            startActivityForResult(intent, 1003);
        } else {
            if (recordDialog == null) {
                recordDialog = new IntegralDialog(this, 20);
                recordDialog.findViewById(R.id.tv_record)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The file is deleted using the old URL before the URL is cleared
                                // and the time label hidden.
                                presenter.deleteFile(homeworkInfo.getHomeworkAudioUrl());
                                homeworkInfo.setHomeworkAudioUrl("");
                                tvRecordTime.setVisibility(View.GONE);
                                recordDialog.dismiss();
                                Intent intent = new Intent(ArrangeFineHomeworkActivity.this,
                                        RecordActivity.class);
                                startActivityForResult(intent, 1003);
                            }
                        });
            }
            recordDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1003:
                // Only result code 302 with non-null data counts as a finished recording. The
                // returned recordPath and seconds (0 if missing) replace the homework's audio, and
                // the play button and time label become visible; any other result leaves the
                // earlier state.
                if (resultCode == 302 && data != null) {
                    homeworkInfo.setHomeworkAudioUrl("");
                    homeworkInfo.setHomeworkAudioUrl(data
                            .getStringExtra("recordPath"));
                    homeworkInfo.setAudioTime(data.getFloatExtra("seconds", 0));
                    tvRecordTime.setText(homeworkInfo.getAudioTime());
                    ivPlayRecord.setVisibility(View.VISIBLE);
                    tvRecordTime.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The listener is detached while the box is set, so this update does not fire checkedListener,
     * which would rewrite every unsent row's selection. It is reattached right after.
     */
    @Override
    public void onSelectChanged(boolean selectAll) {
        btnAllSelect.setOnCheckedChangeListener(null);
        btnAllSelect.setChecked(selectAll);
        btnAllSelect.setOnCheckedChangeListener(checkedListener);
    }
}
