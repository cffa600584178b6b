/*
 * Shows a teacher a read-only preview of a spoken homework, one question at a time. onCreate reads
 * either a homework id or a platform homework id from the intent, sets the presenter's mode from
 * it and asks the presenter for the question list. The presenter then calls showPreviews, which
 * renders the current question as HTML in a WebView. Back and next buttons move a clamped index
 * over the loaded list, and the audio button plays the current question's recording. Side requests
 * fill the title and reveal the already-arranged banner, and the shared Player is paused, resumed
 * and released with the activity lifecycle.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.entity.SpokenHomeworkPreview;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.player.Player;
import com.fennorix.teacher.business.homework.arrangehomework.HomeworkTeaBusiness;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;
import com.fennorix.teacher.business.homework.lookhomework.view.HomeWorkManagerView;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordPresenter;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordView;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.fennorix.teacher.business.util.StringUtils;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.record.RecordPlayer;
import com.fennorix.teacher.common.constant.Constant;
import com.fennorix.teacher.common.constant.EduEvent;
import com.fennorix.teacher.common.player.PlayerAudioView;
import com.fennorix.teacher.common.util.MyWebUtils;

import java.util.ArrayList;
import java.util.List;

public class SpokenHomeworkPreviewActivity extends BaseLoadingActivity implements View.OnClickListener, HomeworkDetailOfTeachView ,RequestAudioFocus,SpokenHomeworkPreviewView ,ArrangedHomeworkRecordView, PlayerAudioView.PlayAudioClickListener {

    //Widget
    private Button backButton;
    private Button nextButton;
    private TextView currentTopicView;
    private TextView totalTopicView;
    private ScrollView contentScrollView;
    private WebView webView;
    private PlayerAudioView audioView;
    private EmptyDataView emptyDataView2;
    private RelativeLayout hasArrangedLayout;
    private LinearLayout lookCollectLayout;
    private HomeWorkManagerView homeworkManagerView;
    //Model
    private SpokenHomeworkPreview currentPreview;
    /**
     * The list the navigation buttons index into; it is set only when showPreviews receives a
     * non-empty list, so before that the back and next buttons do nothing.
     */
    private List<SpokenHomeworkPreview> loadedPreviews;
    //Presenter
    private SpokenHomeworkPreviewPresenter presenter;
    private HomeworkDetailOfTeachPresenter homeworkDetailPresenter;
    private ArrangedHomeworkRecordPresenter arrangedRecordPresenter;


    /**
     * Both ids stay empty until getHomeworkId finds the matching intent extra; homeworkId can
     * later be overwritten by showHomeworkDetail and is what the collect-record screen receives.
     */
    private String homeworkPlatformId = "";
    private String homeworkId = "";

    /**
     * Read from the intent extra "target", -1 when absent; the value 1 turns off arranging in the
     * manager view and keeps the already-arranged banner hidden in both request paths.
     */
    private int targetType;
    private List<SpokenHomeworkPreview> previews = new ArrayList<>();
    /**
     * Zero-based position of the shown question, displayed one-based as "n/" next to the total; it
     * is not reset when previews are reloaded.
     */
    private int currentIndex = 0;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tnb_title)
    TeacherNavigationBar mTNBTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_homework_preview);
        FunctionStatistics.trackEvent("701001",this);
        initAudioManager(this);
        requestFocus();
        currentTopicView = (TextView) findViewById(R.id.tv_current_topic);
        totalTopicView = (TextView) findViewById(R.id.tv_total_topic);
        contentScrollView = (ScrollView) findViewById(R.id.ll_content);
        backButton = (Button) findViewById(R.id.btn_back_question);
        nextButton = (Button) findViewById(R.id.btn_next_question);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        audioView = (PlayerAudioView) findViewById(R.id.play_audio_view);
        audioView.setClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        targetType = getIntent().getIntExtra("target", -1);
        hasArrangedLayout = (RelativeLayout) findViewById(R.id.rel_has_been_arrange_homework);
        lookCollectLayout = (LinearLayout) findViewById(R.id.ll_look_collect);
        lookCollectLayout.setOnClickListener(this);
        homeworkManagerView = (HomeWorkManagerView) findViewById(R.id.hmv_homework_manager);
        if (targetType == 1){
            homeworkManagerView.setArrange(false);
        }else {
            homeworkManagerView.setArrange(true);
        }
        // The presenter must exist before getHomeworkId, which sets its platform mode, and that
        // mode must be set before loadQuestionIds, which reads it to choose the endpoint and
        // parameter name; getHomeworkId also uses homeworkManagerView, found above.
        presenter=new SpokenHomeworkPreviewPresenter(this);
        getHomeworkId();
        presenter.loadQuestionIds();
        emptyDataView2=(EmptyDataView) findViewById(R.id.load_view);
        // bindEmptyView ties the load view to the scroll view that holds the content, and its
        // retry button reruns the whole two-step load from the question list.
        bindEmptyView(emptyDataView2,contentScrollView);
        emptyDataView2.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                presenter.loadQuestionIds();
            }
        });
    }

    /**
     * Called by the presenter when the preview request starts, so the load view shows its loading
     * state during that request.
     */
    @Override
    public void showEmpty() {
        super.showEmpty();
        emptyDataView2.showLoading();
    }

    /**
     * Called when either presenter request fails; the load view shows a network error whose button
     * reruns loadQuestionIds.
     */
    @Override
    public void showRetry() {
        super.showRetry();
        emptyDataView2.showNetworkError();
    }

    /**
     * An empty list shows the no-data state and leaves loadedPreviews as it was. Otherwise
     * currentIndex is kept; for example, index 0 with 5 items shows "1/" and "5" and renders item
     * 0.
     */
    @Override
    public void showPreviews(List<SpokenHomeworkPreview> previews) {
        if (Util.isEmptyList(previews)){
            emptyDataView2.showNoData();
        }else{
            loadedPreviews = previews;
            currentTopicView.setText((currentIndex + 1) + "/");
            totalTopicView.setText(previews.size() + "");
            // If a reload returns no more items than currentIndex, the counters update but the
            // previously rendered question stays on screen.
            if (currentIndex >= 0 && currentIndex < previews.size()){
                currentPreview = previews.get(currentIndex);
                showQuestionHtml(currentPreview.getName());
            }
        }
    }

    /**
     * Fills the asset template voiceHomework.html by replacing its [shcontent] placeholder with
     * the formatted question markup; a null or empty name loads nothing, so the WebView keeps the
     * previous question.
     */
    private void showQuestionHtml(String questionName){
        if (!TextUtils.isEmpty(questionName)) {
            String html = StringUtils.readAssetReplace(this, "voiceHomework.html", "[shcontent]", MyWebUtils.formatContent(questionName));
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void setHomeworkName(String name) {
        tvName.setText(name);
    }

    // Reads the id from the intent and starts the requests that belong to it
    @Override
    public String getHomeworkId() {
        String homeworkId = "";
        // The "homeworkId" extra wins when both are present; with neither, no request starts,
        // platform mode keeps its current value and an empty string is returned.
        if (getIntent().hasExtra("homeworkId")){
            presenter.setPlatformMode(false);
            homeworkId = getIntent().getStringExtra("homeworkId");
            this.homeworkId = homeworkId;
            fetchAssignRecord(homeworkId);
            arrangedRecordPresenter = new ArrangedHomeworkRecordPresenter(this,this);
            // Long.valueOf throws NumberFormatException if the extra is not a decimal number.
            arrangedRecordPresenter.loadHomeworkInfo(Long.valueOf(homeworkId));
            homeworkManagerView.setCollectStatus(true);
            homeworkManagerView.setHomeWorkID(homeworkId);
        }else if (getIntent().hasExtra("homeworkPlatformId")){
            // Platform mode makes loadQuestionIds query the platform endpoint and send the
            // returned id as homeworkPlatformId.
            presenter.setPlatformMode(true);
            homeworkPlatformId = getIntent().getStringExtra("homeworkPlatformId");
            homeworkDetailPresenter = new HomeworkDetailOfTeachPresenter(this,this);
            homeworkDetailPresenter.requestHomeworkDetail(homeworkPlatformId);
            homeworkManagerView.setHomeworkPlatformId(homeworkPlatformId);
            // The platform id is returned for the presenter, while the homeworkId field stays
            // empty until showHomeworkDetail supplies one.
            homeworkId = homeworkPlatformId;
        }
        return homeworkId;
    }

    /**
     * Requests the assignment records for this homework and shows the already-arranged banner when
     * at least one record exists, unless targetType is 1; a failed request leaves the banner
     * unchanged.
     */
    private void fetchAssignRecord(String homeworkId){
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("homeworkId", homeworkId);
        ApiHttpClient.get(this, ResBox.getInstance().getAssignHomeworkRecord(), requestParams, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<CollectRecord> records = response.getAsList("list", CollectRecord.class);
                if (!Util.isEmptyList(records) && targetType != 1){
                    hasArrangedLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onRequestFail(HttpResponse httpResponse) {
                super.onRequestFail(httpResponse);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared Player singleton is paused together with the screen.
        Player.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the player is in the paused state, so a player that was stopped
        // does not start on return.
        if(Player.getInstance().isPaused()){
            Player.getInstance().play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Player.getInstance().release();
    }

    /**
     * Called through the audio focus interface; it asks for focus again through requestFocus
     * rather than giving it up.
     */
    @Override
    public void release() {
        requestFocus();
    }

    /**
     * Handles the platform homework detail: it sets the title from the homework type, shows the
     * already-arranged banner when any item has isSend "1" and targetType is not 1, and, when the
     * detail carries a homework id, points the manager view at that id for collecting.
     */
    @Override
    public void showHomeworkDetail(TeaHomeWorkDetail teaHomeWorkDetail) {
        // Integer.valueOf throws NumberFormatException if the homework type is not a decimal
        // number.
        int taskType = Integer.valueOf(teaHomeWorkDetail.getHomeworkType());
        mTNBTitle.setTitle(Constant.getTaskTypeName(taskType));
        for (PlatformHomeWorkInfo platformHomeWorkInfo : teaHomeWorkDetail.getList()){
            if ("1".equals(platformHomeWorkInfo.getIsSend()) && targetType != 1){
                hasArrangedLayout.setVisibility(View.VISIBLE);
                // One sent item is enough to show the banner, so the loop stops at the first.
                break;
            }
        }
        String  humeworkId = String.valueOf(teaHomeWorkDetail.getHomeworkId());
        if (!Util.isEmptyString(humeworkId)){
            homeworkManagerView.setCollectStatus(true);
            // Overwrites the field read by the collect-record click, so that screen receives this
            // id instead of an empty string.
            homeworkId = humeworkId;
            homeworkManagerView.setHomeWorkID(homeworkId);
        }else {
            homeworkManagerView.setCollectStatus(false);
        }
    }
    /**
     * Closes the screen when homework has been arranged successfully; any other event type is
     * ignored.
     */
    public void onEventMainThread(EduEvent event){
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS){
            finish();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showNetworkError2() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.btn_back_question:
                if (!Util.isEmptyList(loadedPreviews)) {
                    // Stepping back clamps at the first question: at index 0 the index goes to -1
                    // and is set back to 0, and the same question is rendered again.
                    currentIndex -= 1;
                    if (currentIndex < 0) {
                        currentIndex = 0;
                    }
                    currentTopicView.setText((currentIndex + 1) + "/");
                    totalTopicView.setText(loadedPreviews.size() + "");
                    if (currentIndex >= 0 && currentIndex < loadedPreviews.size()) {
                        currentPreview = loadedPreviews.get(currentIndex);
                        showQuestionHtml(currentPreview.getName());
                        // Any playing audio and its animation are stopped before the next tap can
                        // start audio for the new question.
                        audioView.stopAnimation();
                        RecordPlayer.stop();
                    }
                }
                break;
            case R.id.btn_next_question:
                if (!Util.isEmptyList(loadedPreviews)) {
                    // Stepping forward clamps at the last question: with 3 loaded, index 2 becomes
                    // 3 and is set back to 2.
                    currentIndex += 1;
                    if (currentIndex >= loadedPreviews.size()) {
                        currentIndex = loadedPreviews.size() - 1;
                    }
                    currentTopicView.setText((currentIndex + 1) + "/");
                    totalTopicView.setText( loadedPreviews.size() + "");
                    if (currentIndex >= 0 && currentIndex < loadedPreviews.size()) {
                        currentPreview = loadedPreviews.get(currentIndex);
                        showQuestionHtml(currentPreview.getName());
                        audioView.stopAnimation();
                        RecordPlayer.stop();
                    }
                }
                break;
            case R.id.ll_look_collect:
                intent = new Intent(this, ArrangedHomeworkRecordActivity.class);
                // Passes the homeworkId field, which stays empty in platform mode until
                // showHomeworkDetail sets it.
                intent.putExtra("homeworkId", homeworkId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showRecords(List<ArrangedRecordBusiness> records) {

    }

    @Override
    public void appendRecords(List<ArrangedRecordBusiness> records) {

    }

    @Override
    public void showLoadFailed() {

    }

    @Override
    public void loadMoreFailed() {

    }

    @Override
    public void loadMoreNoData() {

    }

    @Override
    public void showNoRecords() {

    }

    @Override
    public void showError(String message) {

    }

    /**
     * Called by the record presenter in the homework-id path to set the navigation bar title from
     * the homework type.
     */
    @Override
    public void showHomework(HomeworkTeaBusiness humework) {
        mTNBTitle.setTitle(Constant.getTaskTypeName(humework.getHomeworkType()));
    }


    /**
     * Plays the current question's recording and moves the audio view through its loading, playing
     * and stopped states; it needs currentPreview, which is set only after a question has been
     * shown.
     */
    @Override
    public void onAudioClick() {
        Log.e("播放地址",currentPreview.getPlayUrl());
        RecordPlayer.playWithCallback(currentPreview.getPlayUrl(), new RecordPlayer.OnPlayListener() {
            @Override
            public void onLoading() {
                audioView.showLoading();
            }

            @Override
            public void onStart() {
                audioView.startAnimation();
            }

            @Override
            public void onError() {
                audioView.stopAnimation();
            }

            @Override
            public void onComplete() {
                audioView.stopAnimation();
            }
        });
    }
}
