/*
 * Shows a text-reading assignment: it loads the question text into a WebView, plays its audio
 * through a VoicePlayerView, and offers actions to arrange the homework, view arrangement records
 * and start class play. The intent extra "type" picks the loading chain. Type 1 starts from a
 * platform id; type 2 starts from a homework id, which the presenter turns into a platform id
 * through showHomework. Both chains reach showHomeworkDetail, which stores the detail and requests
 * the assignment state and the first question. showQuestion reads that stored detail, so it
 * depends on showHomeworkDetail arriving first. Playback state is saved in onPause and restored in
 * onResume, and the connectivity receiver registered in initViews is unregistered in onDestroy.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.constant.UserInfo;
import com.fennorix.teacher.business.common.entity.ReadingQuestion;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.player.VoicePlayerView;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;
import com.fennorix.teacher.business.homework.lookhomework.readingpreview.NetWorkStateReceiver;
import com.fennorix.teacher.business.myinfo.supvip.SuperVipLoadactivity;
import com.fennorix.teacher.business.resource.qrcode.LaunchQRcodeActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.util.StringUtils;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;
import com.fennorix.teacher.common.constant.Constant;
import com.fennorix.teacher.common.constant.EduEvent;
import com.fennorix.teacher.common.util.MyWebUtils;

public class TextReadingAssignmentDetailActivity extends BaseWebviewActivity implements View.OnClickListener, TextReadingAssignmentDetailView {
    @Bind(R.id.iv_result_control)
    ImageView mIvControl;
    @Bind(R.id.ll_check_result)
    LinearLayout mLlResult;
    @Bind(R.id.tv_arranged_homework)
    TextView mTvArranged;
    @Bind(R.id.player_view)
    VoicePlayerView mPlayerView;
    @Bind(R.id.tnb_title)
    TeacherNavigationBar mTNBTitle;
    @Bind(R.id.tv_class_play)
    TextView mTvClassPlay;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;

    /**
     * Assigned in createWebView and dereferenced in loadHomeworkData and showQuestion, so it must
     * already be set when initViews runs.
     */
    private WebView webView;
    private TextReadingAssignmentDetailPresenter presenter;
    private ReadingAticleInfo articleInfo;
    private String audioUrl;
    private String homeworkPlatformId;
    /**
     * Kept as a string and replaced from the intent (type 2), by showAssignment and by
     * onHomeworkCollected. The arrange button checks it for emptiness to decide whether to collect
     * the homework first.
     */
    private String homeworkId = "0";
    /**
     * Defaults to 2 when the extra is missing. Values other than 1 or 2 start no load at all, and
     * the retry button does nothing either.
     */
    private int type = 2;
    /**
     * A value of 1 disables the arrange button and keeps the record link hidden in showAssignment
     * and showNetworkError2.
     */
    private int target = 0;
    private NetWorkStateReceiver networkReceiver;//网络变化广播接受者
    private IntegralDialog integralDialog;
    private TeaHomeWorkDetail homeworkDetail;
    private boolean wasPlaying = false;
    private boolean wasVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_reading_assignment_detail;
    }

    @Override
    protected WebView createWebView(int containerId) {
        webView = (WebView) findViewById(R.id.wv_reading_zone);
        return webView;
    }

    @Override
    protected void initViews() {
        FunctionStatistics.trackEvent("701001", this);
        initAudioManager(this);
        requestFocus();
        // Runs before setListeners and creates the presenter and articleInfo. The click and retry
        // listeners use these whenever they fire.
        loadHomeworkData();
        registerNetworkReceiver();
        setListeners();
    }

    private void registerNetworkReceiver() {
        // The receiver object is reused if it already exists, but it is registered again on every
        // call.
        if (networkReceiver == null) {
            //注册网络监听广播
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void loadHomeworkData() {
        presenter = new TextReadingAssignmentDetailPresenter(this, this);
        webView.setBackgroundResource(R.drawable.shape_round_white10_stroke);
        webView.setFocusable(false);
        articleInfo = new ReadingAticleInfo();
        articleInfo.setStartImage(R.drawable.pause);
        // The title extra is a task-type code mapped to a display name, 0 when absent.
        mTNBTitle.setTitle(Constant.getTaskTypeName(getIntent().getIntExtra("title", 0)));
        type = getIntent().getIntExtra("type", 2);
        target = getIntent().getIntExtra("target", 0);
        if (type == 1) {
            // 完成下发-> 加载试题信息。
            homeworkPlatformId = getIntent().getStringExtra("homeworkPlatformId");
            presenter.loadHomeworkPlatformDetail(homeworkPlatformId);
        } else if (type == 2) {
            // 下发查看
            if (target == 1) {
                // Under target 1 the page is view-only for arranging, so the button is disabled
                // before loading.
                mTvArranged.setEnabled(false);
            }
            homeworkId = getIntent().getStringExtra("homeworkId");
            presenter.loadHomeworkInfo(Util.toLong(homeworkId));

        }

    }

    private void setListeners() {
        mTNBTitle.setBtnBackClick(new TeacherNavigationBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                exitPage();
            }
        });
        mLlResult.setOnClickListener(this);
        mIvControl.setOnClickListener(this);
        mTvArranged.setOnClickListener(this);
        mTvClassPlay.setOnClickListener(this);
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Retry repeats the same type-based request that loadHomeworkData made, using the
                // ids kept in fields.
                if (type == 1) {
                    // 完成下发-> 加载试题信息。
                    presenter.loadHomeworkPlatformDetail(homeworkPlatformId);
                } else if (type == 2) {
                    // 下发查看
                    presenter.loadHomeworkInfo(Util.toLong(homeworkId));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; the receiver object is the same one registered
        // there.
        unregisterReceiver(networkReceiver);//取消监听
    }

    @Override
    protected void onResume() {
        super.onResume();
        // togglePlay restarts audio that onPause stopped. The player panel is shown again only if
        // it was visible when the page paused.
        if (wasPlaying) {
            mPlayerView.togglePlay(articleInfo);
            if (wasVisible){
                mPlayerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured before pause() because pausing changes isPlaying. onResume uses this value.
        wasPlaying = mPlayerView.isPlaying();
        mPlayerView.pause();
        if (mPlayerView.getVisibility() == View.VISIBLE) {
            wasVisible = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by exitPage and consumed by returning true; every other key goes to the
        // default handling.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void exitPage() {
        // Stopping playback before finish keeps the audio from continuing once the page has
        // closed.
        if (mPlayerView != null)
            mPlayerView.stopPlayback();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_result:
                // 查看布置记录:
                Intent intent = new Intent(this, ArrangedHomeworkRecordActivity.class);
                intent.putExtra("homeworkId", Util.toStringValue(homeworkId));
                startActivity(intent);
                break;
            case R.id.iv_result_control:
                // While playing, the panel is hidden and the toggle pauses. When paused or idle,
                // the panel is shown and the toggle resumes or starts.
                if (mPlayerView.isPlaying()) {
                    mPlayerView.setVisibility(View.INVISIBLE);
                } else if (mPlayerView.isPaused()) {
                    mPlayerView.setVisibility(View.VISIBLE);
                } else {
                    mPlayerView.setVisibility(View.VISIBLE);
                }
                mPlayerView.togglePlay(articleInfo);
                requestFocus();
                break;
            case R.id.tv_class_play:
                // The loading indicator stays until the member-level callback; both onMemberLevel
                // and onFailure dismiss it.
                showLoading("查询是否为海客中...");
                checkClassPlayPermission();
                break;
            case R.id.tv_arranged_homework:
                // Without a homework id, the presenter collects the platform homework first and
                // opens the arrange screen from onHomeworkCollected. Otherwise it opens directly.
                if (Util.isEmptyString(homeworkId)) {
                    presenter.collectHomework(homeworkPlatformId);
                } else {
                    ArrangeHomeworkActivity.toArrangeHomework(this, Util.toLong(homeworkId));
                }
                break;
            case R.id.tv_vip:
                // tv_vip lives in the integral dialog, so the dialog is closed before the VIP page
                // opens.
                if (integralDialog != null && integralDialog.isShowing()) {
                    integralDialog.dismiss();
                }
                ActivityUtils.startActivity(this, SuperVipLoadactivity.class);
                break;
        }

    }

    private void checkClassPlayPermission() {
        UserInfo.getInstance().loadMemberLevel(new UserInfo.UserInfoCallBack() {
            @Override
            public void onMemberLevel(int memberLevel) {
                dismissLoading();
                // Only member level 1 opens the QR page; any other level, including 0, shows the
                // integral dialog.
                if (memberLevel == 1) {
                    openQRCodePage();
                } else {
                    showNextOnly();
                }

            }

            @Override
            public void onGradeName(String gradeName) {

            }

            @Override
            public void onFailure() {
                dismissLoading();
            }
        });
    }

    private void openQRCodePage() {
        Intent intent = new Intent(this, LaunchQRcodeActivity.class);
        // The QR page receives the platform id, not the homework id, with type 1.
        intent.putExtra("id", homeworkPlatformId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    public void showNextOnly() {
        // The dialog is created once and reused. Its VIP button routes back to onClick through
        // this activity.
        if (integralDialog == null) {
            integralDialog = new IntegralDialog(this, 16);
            integralDialog.findViewById(R.id.tv_vip).setOnClickListener(this);
        }
        integralDialog.show();
    }

    ReadingQuestion question;

    @Override
    public void showQuestion(ReadingQuestion question, boolean hidden) {
        mStateView.showSuccess();
        this.question = question;
        // articleInfo is filled before it is attached to the player, so getPlayUrl resolves the
        // new media id.
        articleInfo.setArticleId(Util.toLong(question.getQuestionId()));
        articleInfo.setArticleContent(question.getContent());
        articleInfo.setMediaId(question.getMediaId());
        // Attaching mIvControl sets its icon from the current playing state right away.
        articleInfo.setImageView(mIvControl);
        // The HTML comes from the speechArea.html asset with [shcontent] replaced by the formatted
        // content. Empty content leaves the WebView untouched.
        if (!TextUtils.isEmpty(question.getContent())) {
            String html = StringUtils.readAssetReplace(this, "speechArea.html", "[shcontent]", MyWebUtils.formatContent(question.getContent()));
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
        audioUrl = ResBox.getInstance().getAudioUrl(question.getMediaId());
        // homeworkDetail is dereferenced here. Without media, the control shows a disabled image
        // and is disabled, so its click never reaches togglePlay.
        if (homeworkDetail.getHasMedia()) {
            mPlayerView.setAudioUrl(audioUrl);
            mPlayerView.prepare();
            mPlayerView.setmPlayerInterface(articleInfo);
        } else {
            mIvControl.setImageResource(R.drawable.btn_text_reading_play_false);
            mIvControl.setEnabled(false);
        }
    }

    @Override
    public void hideLoading() {
        // This presenter callback switches the state view to its error page, whose button reruns
        // the type-based load.
        mStateView.showError();
    }

    @Override
    public void onApplySubmitted() {
        // The state view switches to its empty page.
        mStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        mStateView.showLoading();
    }

    @Override
    public void showHomework(final HomeworkTeaBusiness homework) {
        // The homework yields the platform id, which continues the type-2 chain into the same
        // platform-detail load as type 1.
        homeworkPlatformId = Util.toStringValue(homework.getHomeworkPlatformId());
        presenter.loadHomeworkPlatformDetail(homeworkPlatformId);
    }

    @Override
    public void showHomeworkDetail(TeaHomeWorkDetail detail) {
        // Stored before the two loads, because showQuestion reads it when the first question
        // arrives.
        homeworkDetail = detail;
        presenter.loadAssignment(homeworkPlatformId);
        presenter.loadFirstQuestion(homeworkPlatformId);
    }

    @Override
    public void showAssignment(AssignmentBusiness assignment) {
        // The assignment's id replaces the current one. The record link shows only when the
        // homework is arranged and target is not 1; e.g. an arranged homework with target 1 keeps
        // it GONE.
        homeworkId = Util.toStringValue(assignment.getHomeworkId());
        if (assignment.isArrangement()) {
            if (target != 1) {
                mLlResult.setVisibility(View.VISIBLE);
            } else {
                mLlResult.setVisibility(View.GONE);
            }
        } else {
            mLlResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAssignmentEmpty() {
    }

    @Override
    public void onHomeworkCollected(long homeworkId) {
        // Storing the new id means later taps on the arrange button skip collecting and open the
        // arrange screen directly.
        this.homeworkId = Util.toStringValue(homeworkId);
        ArrangeHomeworkActivity.toArrangeHomework(this, homeworkId);
    }

    @Override
    public void showNetworkError2() {
        // On a network error the record link is shown unless target is 1.
        if (target != 1) {
            mLlResult.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EduEvent event) {
        // Only a successful arrangement closes this page; every other event type is ignored.
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            finish();
        }
    }
}
