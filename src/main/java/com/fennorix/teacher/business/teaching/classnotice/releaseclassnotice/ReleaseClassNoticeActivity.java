/*
 * Lets a teacher pick classes, type up to 300 characters, attach up to 6 images and record one
 * voice clip, then publish a class notice. Classes come from the local LitePal table for the
 * current user. A recording dialog drives the shared Recorder singleton through switchStatus, and
 * a kept clip is uploaded alone first, its file ids stored in audioId. Publishing uploads pending
 * images through UploadFileUtils and then hands text, class ids, image ids and audio id to the
 * presenter, whose success or failure callback closes the screen or re-enables the send button.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.bean.ImageInfo;
import com.fennorix.teacher.business.common.camera.AddImageActivity;
import com.fennorix.teacher.business.common.camera.ZoomImageActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.MultiFileUpload;
import com.fennorix.teacher.business.common.http.ServiceFileInfo;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.recorder.Recorder;
import com.fennorix.teacher.business.util.PermissionUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.NoScrollGridView;
import com.fennorix.teacher.business.widget.TagsGridView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 发布班级通知界面
 */
public class ReleaseClassNoticeActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, AddImageShowAdapter.AddImageShowAdapterCallBack,
        ClassSelectAdapter.ClassSelectCallBack, ReleaseClassNoticeView,
        UploadFileUtils.UpLoadImageFileListener, TeacherNavigationBar.OnLeftClickListener,
        TeacherNavigationBar.OnRightClickListener {

    /**
     * The box's listener is detached while onAllSelectChanged syncs it, so the adapter's report
     * does not re-select every class.
     */
    @Bind(R.id.cb_all_select)
    CheckBox mCbAllSelect;
    //当前班级布局
    @Bind(R.id.gv_notice_class)
    NoScrollGridView mGvNoticeClass;
    //点击添加图片按钮
    @Bind(R.id.iv_rcn_img)
    ImageView mIvRcnImg;
    //添加的图片布局
    @Bind(R.id.gv_notice_image)
    TagsGridView mGvNoticeImage;
    //语音时长
    @Bind(R.id.tv_audio_time)
    TextView mTvAudioTime;
    //录音按钮
    @Bind(R.id.iv_rcn_voice)
    ImageView mIvRcnVoice;
    //文字输入框
    @Bind(R.id.et_notice_content)
    EditText mEtNoticeContent;
    //语音播放布局
    @Bind(R.id.rl_audio_play)
    RelativeLayout mRlAudioPlay;
    //语音播放图标闪动
    @Bind(R.id.iv_speech)
    ImageView mIvSpeech;
    //还可以输入字数
    @Bind(R.id.tv_content_num)
    TextView mTvContentNum;
    //语音块布局
    @Bind(R.id.ll_audio_block)
    LinearLayout mLlAudioBlock;
    /**
     * Replaced in showNetworkError2 by the LitePal query result for the current user.
     */
    private List<ClassInfo> classInfos = new ArrayList<>();
    private ClassSelectAdapter classSelectAdapter;
    private AddImageShowAdapter addImageAdapter;
    //通知Presenter类
    private ReleaseClassNoticePresenter presenter;
    //导航条
    @Bind(R.id.tnb_title)
    TeacherNavigationBar mTNBTitle;
    //选择班级id
    private List<String> selectedClassIds = new ArrayList<>();
    //选择图片集合
    private List<ImageInfo> imageInfos = new ArrayList<>();
    //录音状态
    private StatusType statusType = StatusType.COMMON_MODE;
    //提交的文字内容
    private String noticeContent = "";
    //发布班级的id
    private String classIds = "";
    //发布图片的id
    private String imageIds = "";
    //发布音频的id(可为"")
    private String audioId = "";
    //当前录制语音的路径(可为"")
    private String audioFilePath = "";
    /**
     * Wall-clock ms when recording began; the 2 s minimum and the 60 s cap are both measured from
     * it.
     */
    private long recordStartTime = 0;
    /**
     * Wall-clock ms when playback began; the play tick hides the play timer once recordDuration
     * has passed since it.
     */
    private long playStartTime = 0;
    /**
     * Length of the kept clip in ms, set only for takes of at least 2 s and set to 60000 when the
     * cap is hit.
     */
    private long recordDuration;
    private UploadFileUtils uploadFileUtils;

    /**
     * Holds the recording dialog. The voice button shows it again when a clip is kept.
     */
    private IntegralDialog dialog;
    /**
     * Leave-confirmation dialog, built anew on each showConfirmDialog call.
     */
    private IntegralDialog confirmDialog;
    private TextView voiceTimeText;
    private ImageView voiceBtn;
    private ImageView endVoiceBtn;
    private ImageView playVoiceBtn;
    private TextView voiceStatusText;
    private TextView restartVoiceText;
    private TextView slashText;
    private LinearLayout voiceCancelLayout;
    private TextView voiceCancelText;
    private TextView voiceUploadText;
    private LinearLayout voiceUploadLayout;
    private Chronometer recordChronometer;
    private  Chronometer playChronometer;

    /**
     * onRecordFinish keeps the file path only while this is 1, so it must be set before the
     * delayed recorder stop fires.
     */
    private int recordState = 0;//记录语音录音状态1表示录音成功0表示未成功
    /**
     * Speech-icon animation from the last playback start; stopped when playback ends or the clip
     * is uploaded.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Performs the delayed recorder stop: scheduleRecorderStop posts message 308, and this handler
     * stops recording 500 ms later.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 308:
                    // 延迟结束录音
                    Recorder.getInstance().stopRecord();
                    break;
            }
        }
    };

    /**
     * showNetworkError2 must run before initListeners, which attaches callbacks to the two
     * adapters it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_class_notice);
        FunctionStatistics.trackEvent("706001", ReleaseClassNoticeActivity.this);
        showNetworkError2();
        initListeners();
    }

    /**
     * 初始化录音、班级列表和图片列表
     */
    private void showNetworkError2() {
        //设置语音名称
        Recorder.getInstance().setFileName(System.currentTimeMillis() + "t");
        Recorder.getInstance().reset();
        classInfos.clear();
        // The presenter turns these records into selectable entries for the class grid.
        classInfos = DataSupport.where("userId = ?",Token.getUserId()).find(ClassInfo.class);
        presenter = new ReleaseClassNoticePresenter(this);
        // Attached here and detached in onDestroy.
        presenter.attachView(this);
        List<ClassSelectEntity> classSelectEntities = presenter.toSelectEntities(classInfos);
        classSelectAdapter = new ClassSelectAdapter(this, classSelectEntities);
        mGvNoticeClass.setAdapter(classSelectAdapter);
        imageIds = "";
        uploadFileUtils = new UploadFileUtils(this);
        // The adapter shares the imageInfos list, so items added in onActivityResult appear after
        // notifyDataSetChanged.
        addImageAdapter = new AddImageShowAdapter(this, imageInfos);
        mGvNoticeImage.setAdapter(addImageAdapter);
    }

    /**
     * 添加所有点击事件和输入框等限制
     */
    private void initListeners() {
        mTNBTitle.setLeftOnClickListener(this);
        mTNBTitle.setRightOnClickListener(this);
        mGvNoticeImage.setOnItemClickListener(this);
        mCbAllSelect.setOnCheckedChangeListener(this);
        classSelectAdapter.setCallBack(this);
        addImageAdapter.setCallBack(this);
        mEtNoticeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is kept, so input of only whitespace counts as empty when
                // publishing or leaving.
                noticeContent = mEtNoticeContent.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of 300 characters remain, counting untrimmed text: 120 typed
                // gives 180; above 300 the counter is left as it was.
                if (editable != null && (editable.toString().length() >= 0 && editable.toString().length() <= 300)) {
                    int leftNum = 300 - editable.toString().length();
                    mTvContentNum.setText(Util.toStringValue(leftNum));
                }
            }
        });
        /**
         * 录音的回调函数
         */
        Recorder.getInstance().setCallBack(new Recorder.RecorderCallBack() {
            @Override
            public void onRecordError() {
                onRecordFail();
            }

            @Override
            public void onRecordFinish(String path) {
                try {
                    File file = new File(path);
                    if (file.length() == 0) {
                        // 文件长度为0则录音失败
                        onRecordFail();
                    } else {
                        if (recordState == 1) {
                            audioFilePath = path;
                        } else if (recordState == 0) {
                            audioFilePath = "";
                        }
                    }
                } catch (Exception e) {
                    onRecordFail();
                }
            }
        });
    }

    /**
     * 点击切换播放语音
     */
    @OnClick(R.id.ll_audio_block)
    void toAudioBlock() {
        // Tapping the audio block plays or stops the clip through the same LOCAL_MODE path the
        // dialog uses.
        switchStatus(StatusType.LOCAL_MODE);
    }

    /**
     * 点击删除当前语音
     */
    @OnClick(R.id.iv_audio_delete)
    void toAudioDelete() {
        // Stops playback, then drops the local file, its path and its uploaded id, so leaving and
        // publishing no longer see a clip and the voice button works again.
        RecordPlayer.stop();
        deleteAudioFile(audioFilePath);
        audioFilePath = "";
        audioId = "";
        mLlAudioBlock.setVisibility(View.GONE);
        mIvRcnVoice.setEnabled(true);
        mIvRcnVoice.setBackgroundResource(R.drawable.icon_voice_selected);
    }

    /**
     * 录音
     */
    @OnClick(R.id.iv_rcn_voice)
    void toRcnVoice() {
        // With no kept clip, a new recording dialog is built once microphone and storage
        // permissions are granted; with one, the dialog that cancel only hid is shown again.
        if (Util.isEmptyString(audioFilePath)) {
            AndPermission.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            ReleaseClassNoticeActivity.this.onApplySubmitted();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            showToastMessage("录音失败,请检查手机录音权限");
                        }
                    })
                    .start();
        }else {
            dialog.show();
        }
    }

    /**
     * 选择图片/拍照
     */
    @OnClick(R.id.iv_rcn_img)
    void toRcnImg() {
        Intent intent = new Intent(ReleaseClassNoticeActivity.this, AddImageActivity.class);
        // 传入最大可选择图片数量
        intent.putExtra("count", 6 - imageInfos.size());
        // With 4 images already attached the picker allows 2 more; request code 1011 is matched in
        // onActivityResult.
        startActivityForResult(intent, 1011);
    }

    /**
     * 删除图片后恢复添加图片按钮
     */
    @Override
    public void onImageDelete() {
        // Re-enables the add button that onActivityResult disabled on reaching 6 images.
        mIvRcnImg.setBackgroundResource(R.drawable.icon_img_selected);
        mIvRcnImg.setEnabled(true);
    }

    @Override
    public void onLeftClick() {
        // Closes at once only when nothing was entered: no class, no trimmed text, no image and no
        // uploaded audio. A clip recorded but not uploaded does not count.
        if (Util.isEmptyString(classIds)
                && Util.isEmptyString(noticeContent)
                && Util.isEmptyList(imageInfos)
                && Util.isEmptyString(audioId)) {
            finish();
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public void onRightClick() {
        FunctionStatistics.trackEvent("706005", ReleaseClassNoticeActivity.this);
        // Send is disabled first to block double publishing; each early return below and the
        // failure callbacks re-enable it.
        mTNBTitle.setRightEnabled(false);
        if (Util.isEmptyString(classIds)) {
            showToastMessage("请选择班级...");
            mTNBTitle.setRightEnabled(true);
            return;
        }
        // At least one of text, images or uploaded audio is required.
        if (Util.isEmptyString(noticeContent) && Util.isEmptyList(imageInfos) && Util.isEmptyString(audioId)) {
            showToastMessage("请您输入内容...");
            mTNBTitle.setRightEnabled(true);
            return;
        }
        updateLoadingMessage("正在发布中...");
        // With images, publishing continues in onUploadSuccess once their file ids are known;
        // without, the notice goes out at once with the current imageIds.
        if (!Util.isEmptyList(imageInfos)) {
            uploadFileUtils.setImageList(imageInfos);
            uploadFileUtils.startUpload();
        } else {
            presenter.releaseNotice(noticeContent, classIds, imageIds, audioId);
        }
    }

    /**
     * 发布通知成功
     */
    @Override
    public void onReleaseSuccess() {
        // The weekly-mission event is posted 500 ms later, after finish() has already run.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EduEvent eduEvent = new EduEvent(EduEvent.WEEKLY_MISSION);
                EventBus.getDefault().post(eduEvent);
            }
        }, 500);
        finish();
    }

    /**
     * 发布通知失败
     */
    @Override
    public void onReleaseFail() {
        showToastMessage("发布通知失败, 请稍后重试! ");
        dismissLoadingDialog();
        mTNBTitle.setRightEnabled(true);
    }
    public void showConfirmDialog(){
        // Both buttons route to onClick: confirm stops playback and closes the screen, the other
        // only closes the dialog.
        confirmDialog = new IntegralDialog(ReleaseClassNoticeActivity.this, 23);
        confirmDialog.findViewById(R.id.tv_cancle_confirm).setOnClickListener(this);
        confirmDialog.findViewById(R.id.tv_cancle_abrog).setOnClickListener(this);
        confirmDialog.show();
    }

    /**
     *语音录音显示信息
     */
    public void onApplySubmitted(){
        // Each call builds a fresh dialog and rebinds every dialog view field to it; upload starts
        // disabled until a take of at least 2 s exists.
        dialog = new IntegralDialog(ReleaseClassNoticeActivity.this, 24);
        voiceTimeText = (TextView)dialog.findViewById(R.id.tv_play_voice_time);
        voiceBtn = ((ImageView)dialog.findViewById(R.id.iv_voice_btn));
        endVoiceBtn = ((ImageView)dialog.findViewById(R.id.iv_end_voice_btn));
        playVoiceBtn = ((ImageView)dialog.findViewById(R.id.iv_play_voice_btn));
        voiceStatusText = (TextView)dialog.findViewById(R.id.tv_voice_status);
        restartVoiceText = (TextView)dialog.findViewById(R.id.tv_restart_voice);
        voiceCancelText = (TextView)dialog.findViewById(R.id.tv_voice_cancle);
        voiceUploadLayout = ((LinearLayout)dialog.findViewById(R.id.ll_voice_upload));
        voiceUploadLayout.setEnabled(false);
        voiceCancelLayout = ((LinearLayout)dialog.findViewById(R.id.ll_voice_cancle));
        voiceUploadText = (TextView)dialog.findViewById(R.id.tv_voice_upload);
        recordChronometer = ((Chronometer)dialog.findViewById(R.id.chronometer));
        slashText = (TextView)dialog.findViewById(R.id.tv_slash);
        playChronometer = ((Chronometer)dialog.findViewById(R.id.chronometer01));
        // Both timers are reset again when recording or playback actually begins.
        playChronometer.setBase(SystemClock.elapsedRealtime());
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        dialog.findViewById(R.id.ll_voice_cancle).setOnClickListener(this);
        dialog.findViewById(R.id.ll_voice_upload).setOnClickListener(this);
        voiceBtn.setOnClickListener(this);
        endVoiceBtn.setOnClickListener(this);
        playVoiceBtn.setOnClickListener(this);
        restartVoiceText.setOnClickListener(this);
        playChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Hides the play timer and slash once playback has run as long as the clip, e.g.
                // 5000 ms after start for a 5 s take.
                if(System.currentTimeMillis()-playStartTime>=recordDuration){
                    playChronometer.setVisibility(View.GONE);
                    slashText.setVisibility(View.GONE);
                }
            }
        });
        //计时器事件,计时器停止
        recordChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                //判断是否超过一分钟
                if ((System.currentTimeMillis() - recordStartTime) / 1000 >= 60) {
                    recordDuration = 60 * 1000;
                    recordChronometer.stop();
                    //点击上传设置可点击
                    voiceUploadLayout.setEnabled(true);
                    voiceUploadText.setTextColor(getResources().getColor(R.color.color_858585));
                    voiceCancelLayout.setEnabled(true);
                    voiceCancelText.setTextColor(getResources().getColor(R.color.color_858585));
                    recordState = 1;
                    scheduleRecorderStop();
                    updateVoiceView(1);
                    showToastMessage("录音最长1分钟呦！");
                }
            }
        });
        dialog.show();
    }
    //对话框按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle_confirm:
                if(RecordPlayer.isPlaying()){
                    RecordPlayer.stop();
                }
                confirmDialog.dismiss();
                finish();
                break;
            case R.id.tv_cancle_abrog:
                confirmDialog.dismiss();
                break;
            // Stops any playback, then dismisses the dialog when no clip is kept, or only hides it
            // so toRcnVoice can show the same dialog again.
            case R.id.ll_voice_cancle://点击取消移除录音设置
                if(RecordPlayer.isPlaying()){
                    RecordPlayer.stop();
                    endVoiceBtn.setVisibility(View.GONE);
                    playVoiceBtn.setVisibility(View.VISIBLE);
                    voiceStatusText.setText("点击播放录音");
                    playChronometer.stop();
                    playChronometer.setVisibility(View.GONE);
                    slashText.setVisibility(View.GONE);
                    if(animationDrawable != null){
                        animationDrawable.stop();
                    }
                }
                if(Util.isEmptyString(audioFilePath)) {
                    dialog.dismiss();
                } else {
                    dialog.hide();
                }
                break;
            // Stops playback and animation and resets the speech icon; upload stays disabled until
            // uploadAudio succeeds or fails.
            case R.id.ll_voice_upload://点击上传录音
                if(RecordPlayer.isPlaying()){
                    RecordPlayer.stop();
                    voiceStatusText.setText("点击播放录音");
                    playChronometer.stop();
                    playChronometer.setVisibility(View.GONE);
                    slashText.setVisibility(View.GONE);
                    if(animationDrawable != null){
                        animationDrawable.stop();
                    }
                    mIvSpeech.setBackgroundResource(R.drawable.ic_speech_03);
                }else{
                    if(animationDrawable != null){
                        animationDrawable.stop();
                    }
                    mIvSpeech.setBackgroundResource(R.drawable.ic_speech_03);
                }
                voiceUploadLayout.setEnabled(false);
                //上传录音
                uploadAudio();
                break;
            case R.id.iv_voice_btn://点击开始录音
                updateVoiceView(0);
                switchStatus(StatusType.START_VOICE_STATUS);
                break;
            // END_VOICE_STATUS checks the length and schedules the stop; the view then switches to
            // the play and restart controls.
            case R.id.iv_end_voice_btn://点击结束录音
                //点击停止录音
                switchStatus(StatusType.END_VOICE_STATUS);
                updateVoiceView(1);
                break;
            case R.id.iv_play_voice_btn://点击播放录音
                switchStatus(StatusType.LOCAL_MODE);
                break;
            // Restart deletes the previous file before starting a new take.
            case R.id.tv_restart_voice://点击重新录音
                updateVoiceView(0);
                restartVoiceText.setVisibility(View.GONE);
                switchStatus(StatusType.RESTART_VOICE_STATUS);
                break;
        }
    }
    /**
     * Returns the dialog to its idle look after a recording failure.
     */
    private void resetVoiceView(){
        voiceBtn.setVisibility(View.VISIBLE);
        recordChronometer.setVisibility(View.GONE);
        endVoiceBtn.setVisibility(View.GONE);
        playVoiceBtn.setVisibility(View.GONE);
        voiceTimeText.setVisibility(View.VISIBLE);
        voiceStatusText.setText("点击开始录音");
        stopRecording();
    }

    /**
     * Uploads the local clip alone. On success the returned file ids become audioId, the dialog
     * closes and the voice button stays locked until toAudioDelete; each failure re-enables
     * upload.
     */
    private void uploadAudio() {
        if (Util.isEmptyString(audioFilePath)) {
            voiceUploadLayout.setEnabled(true);
        } else {
            showLoadingDialog("上传语音...");
            MultiFileUpload.uploadSingleFile(this.audioFilePath, 0, new HttpResponseHandler() {
                @Override
                public void onRequestSuccess(HttpResponse response) {
                    List<ServiceFileInfo> list = response.getAsList("list", ServiceFileInfo.class);
                    if (Util.isEmptyList(list)) {
                       showToastMessage("上传失败，请重试！");
                        voiceUploadLayout.setEnabled(true);
                       dismissLoadingDialog();
                    } else {
                       showToastMessage("上传成功");
                        // The presenter joins the returned file list into the id string sent with
                        // the notice.
                        audioId = presenter.joinFileIds(list);
                        mLlAudioBlock.setVisibility(View.VISIBLE);
                        mIvRcnVoice.setBackgroundResource(R.drawable.icon_voice_normal);
                        mIvRcnVoice.setEnabled(false);
                        dialog.dismiss();
                        // The length shown on the audio block is copied from the record timer's
                        // text.
                        mTvAudioTime.setText(recordChronometer.getText().toString().trim());
                       dismissLoadingDialog();
                    }

                }

                @Override
                public void onRequestFail(HttpResponse response) {
                    super.onRequestFail(response);
                   showToastMessage("上传失败，请重试！");
                    voiceUploadLayout.setEnabled(true);
                   dismissLoadingDialog();
                }
            });
        }
    }
    /**
     * 结束录音, 播放, 初始化
     *
     * @params statusType
     */
    private void switchStatus(StatusType statusType) {
        switch (statusType) {
            case LOCAL_MODE:
                // LOCAL_MODE toggles: if a clip is playing it is stopped, otherwise playback
                // starts with the play timer and speech animation.
                if (TextUtils.isEmpty(audioFilePath)) {
                    showToastMessage("您还没有录音呦！");
                    return;
                }
                if (RecordPlayer.isPlaying()) {

                    RecordPlayer.stop();
                    if(animationDrawable != null){
                        animationDrawable.stop();
                    }
                    mIvSpeech.setBackgroundResource(R.drawable.ic_speech_03);
                    endVoiceBtn.setVisibility(View.GONE);
                    playVoiceBtn.setVisibility(View.VISIBLE);
                    voiceStatusText.setText("点击播放录音");
                    playChronometer.stop();
                    playChronometer.setVisibility(View.GONE);
                    slashText.setVisibility(View.GONE);
                } else {
                    voiceStatusText.setText("点击停止播放");
                    endVoiceBtn.setVisibility(View.VISIBLE);
                    playVoiceBtn.setVisibility(View.GONE);
                    playStartTime = System.currentTimeMillis();
                    playChronometer.setVisibility(View.VISIBLE);
                    slashText.setVisibility(View.VISIBLE);
                    playChronometer.setBase(SystemClock.elapsedRealtime());
                    playChronometer.start();
                    mIvSpeech.setBackgroundResource(R.drawable.animation_speech);
                    animationDrawable = (AnimationDrawable) mIvSpeech.getBackground();
                    animationDrawable.start();
                    // On natural end this listener undoes the same UI as the stop branch above.
                    RecordPlayer.play(this.audioFilePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            RecordPlayer.stop();
                            endVoiceBtn.setVisibility(View.GONE);
                            playVoiceBtn.setVisibility(View.VISIBLE);
                            playChronometer.stop();
                            voiceStatusText.setText("点击播放录音");
                            playChronometer.setVisibility(View.GONE);
                            slashText.setVisibility(View.GONE);
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                            }
                            mIvSpeech.setBackgroundResource(R.drawable.ic_speech_03);
                        }
                    });
                }
                break;
            case START_VOICE_STATUS:
                startRecording();
                break;
            case RESTART_VOICE_STATUS:
                if (RecordPlayer.isPlaying()) {
                    RecordPlayer.stop();
                    playChronometer.stop();
                    playChronometer.setVisibility(View.GONE);
                    slashText.setVisibility(View.GONE);
                }
                deleteAudioFile(audioFilePath);
                startRecording();
                break;
            case END_VOICE_STATUS:
                // While a clip is playing, the end button only stops playback and returns without
                // touching the recorder.
                if (RecordPlayer.isPlaying()) {
                    RecordPlayer.stop();
                    endVoiceBtn.setVisibility(View.GONE);
                    playVoiceBtn.setVisibility(View.VISIBLE);
                    voiceStatusText.setText("点击播放录音");
                    playChronometer.stop();
                    playChronometer.setVisibility(View.GONE);
                    slashText.setVisibility(View.GONE);
                    return;
                }
                // Takes under 2 s are rejected: 1500 ms sets recordState 0 so onRecordFinish
                // clears the path; 2500 ms sets recordDuration to 2500 and enables upload.
                long recordTime = System.currentTimeMillis() - recordStartTime;
                if (recordTime < 2 * 1000) {
                    showToastMessage("录音时间过短，请重新录音！");
                    voiceUploadLayout.setEnabled(false);
                    voiceUploadText.setTextColor(getResources().getColor(R.color.teacher_speak_theme_gray));
                    recordState = 0;
                } else {
                    recordDuration = recordTime;
                    voiceUploadLayout.setEnabled(true);
                    voiceUploadText.setTextColor(getResources().getColor(R.color.color_858585));
                    recordState = 1;
                }
                voiceCancelLayout.setEnabled(true);
                voiceCancelText.setTextColor(getResources().getColor(R.color.color_858585));
                // The recorder itself stops 500 ms later via messageHandler; stopRecording only
                // resets the status and the timer.
                scheduleRecorderStop();
                //停止录音响应
                stopRecording();
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Without microphone permission nothing is recorded and the permission dialog is shown
        // instead.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            showToastMessage("录音失败，请检查手机录音权限");
            PermissionUtils.showPermissionDialog(this);
            return;
        }
        // Set just before the recorder starts, as both length checks measure from it.
        recordStartTime = System.currentTimeMillis();
        Recorder.getInstance().startRecord();
        //录音中上传和取消不可点击
        voiceUploadLayout.setEnabled(false);
        voiceUploadText.setTextColor(getResources().getColor(R.color.teacher_speak_theme_gray));
        voiceCancelLayout.setEnabled(false);
        voiceCancelText.setTextColor(getResources().getColor(R.color.teacher_speak_theme_gray));
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        recordChronometer.setVisibility(View.VISIBLE);
        recordChronometer.start();
    }

    /**
     * 延迟发送结束录音的消息
     */
    public void scheduleRecorderStop() {
        // Callers set recordState first, because onRecordFinish, reached once the recorder stops,
        // reads it.
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(308, 500);
        } else {
            Recorder.getInstance().stopRecord();
        }
    }
    private void stopRecording() {
        // Does not stop the recorder; callers pair it with scheduleRecorderStop or a failure.
        statusType = StatusType.COMMON_MODE;
        recordChronometer.stop();
        recordChronometer.setVisibility(View.INVISIBLE);
    }
    /**
     * 删除录音文件
     *
     * @param filePath
     */

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void deleteAudioFile(String filePath) {
        // Empty paths are skipped and delete errors are ignored, so calling it for a missing file
        // does nothing.
        if (StringUtil.isNotEmpty(filePath)) {
            try {
                File file = new File(filePath);
                file.delete();
            } catch (Exception e) {
            }
        }
    }

    private void onRecordFail() {
       showToastMessage("录音失败，请检查手机录音权限");
        resetVoiceView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-take ends it as if the end button were pressed, keeping it if it
        // lasted at least 2 s.
        if (Recorder.getInstance().isRecording()) {
            switchStatus(StatusType.END_VOICE_STATUS);
            updateVoiceView(1);
        }
    }

    /**
     * 返回键拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes at once, stopping playback first, without the confirmation the left
        // navigation button shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RecordPlayer.stop();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and releases the shared recorder.
        presenter.detachView();
        Recorder.getInstance().reset();
        Recorder.getInstance().release();
    }

    // 录音状态
    enum StatusType {
        /**
         * switchStatus handles the last four values; COMMON_MODE is only stored by stopRecording.
         */
        COMMON_MODE, START_VOICE_STATUS, RESTART_VOICE_STATUS, END_VOICE_STATUS, LOCAL_MODE
    }

    /**
     * 更新录音View
     *
     * @param type
     */
    private void updateVoiceView(int type) {
        // 0 shows the recording controls (end button, timer); any other value shows the
        // finished-take controls (play, restart).
        if (type == 0) {
            voiceBtn.setVisibility(View.GONE);
            recordChronometer.setVisibility(View.VISIBLE);
            endVoiceBtn.setVisibility(View.VISIBLE);
            playVoiceBtn.setVisibility(View.GONE);
            voiceTimeText.setVisibility(View.GONE);
            voiceStatusText.setText("点击结束录音");
        } else {
            restartVoiceText.setVisibility(View.VISIBLE);
            recordChronometer.setVisibility(View.VISIBLE);
            endVoiceBtn.setVisibility(View.GONE);
            playVoiceBtn.setVisibility(View.VISIBLE);
            voiceTimeText.setVisibility(View.GONE);
            voiceStatusText.setText("点击播放录音");
        }
    }

    /**
     * 获取所选择的图片路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1011:
                // Ignores a cancelled pick and a full list. Each returned url becomes an ImageInfo
                // not yet uploaded, and the add button is disabled on reaching the 6th.
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                if (imageInfos.size() == 6) {
                    return;
                }
                Bundle extras = data.getExtras();
                String[] imageUrls = extras.getStringArray("images");
                for (String string : imageUrls) {
                    ImageInfo addImage = new ImageInfo();
                    addImage.setType(1);
                    addImage.setUrl(string);
                    addImage.setIsUpLoad(false);
                    imageInfos.add(addImage);
                    if (imageInfos.size() == 6) {
                        mIvRcnImg.setBackgroundResource(R.drawable.icon_img_normal);
                        mIvRcnImg.setEnabled(false);
                    }
                }
                addImageAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Marks every class entry selected or unselected to match the box and redraws the grid.
        if (isChecked) {
            for (ClassSelectEntity entity : this.classSelectAdapter.getData()) {
                entity.setSelect(true);
            }
        }else{
            for (ClassSelectEntity entity : this.classSelectAdapter.getData()) {
                entity.setSelect(false);
            }
        }
        this.classSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 列表选择班级接口
     * @param allChecked
     */
    @Override
    public void onAllSelectChanged(boolean allChecked) {
        // Rebuilds the selected ids from scratch on each adapter report; classes A and C give
        // joinStrings of [A, C], none gives an empty string that blocks publishing.
        selectedClassIds.clear();
        for (ClassSelectEntity entity : this.classSelectAdapter.getData()) {
            if (entity.isSelect()) {
                selectedClassIds.add(entity.getClassID());
            }
        }
        if (!Util.isEmptyList(selectedClassIds)) {
                this.classIds = this.presenter.joinStrings(selectedClassIds);
        } else {
            this.classIds = "";
        }
        // The listener is removed while the box is set, otherwise onCheckedChanged would overwrite
        // every entry's selection.
        mCbAllSelect.setOnCheckedChangeListener(null);
        mCbAllSelect.setChecked(allChecked);
        mCbAllSelect.setOnCheckedChangeListener(ReleaseClassNoticeActivity.this);
    }

    /**
     * 点击图片查看大图
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ABAppUtil.hideSoftInput(this);
        Intent intent = new Intent(this, ZoomImageActivity.class);
        // Passes every image url and the tapped position so the zoom screen opens at that image.
        String[] urls = new String[addImageAdapter.getCount()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = imageInfos.get(i).getUrl();
        }
        intent.putExtra("urls", urls);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    /**
     * 上传进度
     * @param count
     */
    @Override
    public void onProgress(int count) {
    }

    /**
     * 上传成功
     * @param imageFileIds
     */
    @Override
    public void onUploadSuccess(String imageFileIds) {
        // Second step of publishing: the joined image ids are stored and sent with the text,
        // classes and audio id current at this moment.
        imageIds = imageFileIds;
        presenter.releaseNotice(noticeContent, classIds, imageFileIds, audioId);
    }

    /**
     * 上传失败
     * @param errorMsg
     */
    @Override
    public void onUploadError(String errorMsg) {
        // Publishing stops here; send is re-enabled so the teacher can retry.
        showToastMessage("上传图片失败");
        mTNBTitle.setRightEnabled(true);
        dismissLoadingDialog();
    }
}
