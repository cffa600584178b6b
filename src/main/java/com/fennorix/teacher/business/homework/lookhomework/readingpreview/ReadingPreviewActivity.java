/*
 * Shows one reading question for preview: HTML text in a WebView and its audio in a player view.
 * On startup it picks a request by the intent's type extra, registers a connectivity receiver, and
 * wires the state view's retry button to repeat that same request. The presenter calls back into
 * the DoReadingView methods, which switch the state view between loading, success, empty and
 * error. Playback is stopped and the shared Player released on pause, and the receiver is
 * unregistered on destroy.
 */
package com.fennorix.teacher.business.homework.lookhomework.readingpreview;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.entity.ReadingQuestion;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.player.Player;
import com.fennorix.teacher.business.common.player.PlayerView;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseWebviewActivity;

public class ReadingPreviewActivity extends BaseWebviewActivity implements DoReadingView {

    @Bind(R.id.page_state_view)
    PageStateView mStateView;
    @Bind(R.id.play_preview)
    PlayerView mPlayerView;
    /**
     * Set in createWebView and read in showReadingQuestion to load the question HTML.
     */
    private WebView webView;
    private int homeworkType;
    private String homeworkPlatformId;
    private String homeworkId;
    private ReadingPreviewPresenter presenter;
    private NetWorkStateReceiver networkReceiver;
    private String audioUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reading_preview;
    }

    @Override
    protected WebView createWebView(int key) {
        webView = (WebView) findViewById(R.id.wv_reading);
        return webView;

    }

    @Override
    protected void initViews() {
        // The order matters: the presenter and ids are created in loadHomeworkData before the
        // retry listener reads them, and the receiver registered here is unregistered in
        // onDestroy.
        initAudioManager(this);
        requestFocus();
        loadHomeworkData();
        registerNetworkReceiver();
        showNetworkError2();
    }

    private void registerNetworkReceiver() {
        if (networkReceiver == null)
            networkReceiver = new NetWorkStateReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    private void loadHomeworkData() {
        presenter = new ReadingPreviewPresenter(this, this);
        // Defaults to 2 when the extra is missing. Any value other than 1 or 2 sends no request,
        // and retry does nothing.
        homeworkType = getIntent().getIntExtra("type", 2);

        if (homeworkType == 1) {
            homeworkPlatformId = getIntent().getStringExtra("homeworkPlatformId");
            presenter.requestHomeworkQuestionByPlatformId(homeworkPlatformId);
        } else if (homeworkType == 2) {
            homeworkId = getIntent().getStringExtra("homeworkId");
            presenter.requestHomeworkQuestionById(homeworkId);
        }

        mPlayerView.showTopBackground();
        mPlayerView.setPalyerBg(getResources().getColor(R.color.white));
    }

    /**
     * The retry button repeats the request chosen in loadHomeworkData, using the id stored then.
     */
    private void showNetworkError2() {
        mStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                if (homeworkType == 1) {
                    presenter.requestHomeworkQuestionByPlatformId(homeworkPlatformId);
                } else if (homeworkType == 2) {
                    presenter.requestHomeworkQuestionById(homeworkId);
                }
            }
        });
    }

    @Override
    public void showReadingQuestion(ReadingQuestion question,boolean isAnalysis) {
        mStateView.showSuccess();

        String text = question.getContent();

        // Empty content leaves the WebView as it was, but the audio below is still prepared.
        if (!TextUtils.isEmpty(text)) {
            // The content is wrapped in two line breaks on each side, and a style block forces all
            // text to black.
            webView.loadDataWithBaseURL(null, "<br/><br/>" + text + "<style>* {color: black!important;}</style>" + "<br/><br/>", "text/html", "UTF-8", null);
        }
        // The audio URL is built from the question's media id, and prepare is called right after
        // setAudioUrl so the player is ready before any play.
        audioUrl = ResBox.getInstance().getAudioUrl(question.getMediaId());
        mPlayerView.setAudioUrl(audioUrl);
        mPlayerView.prepare();
    }

    @Override
    public void showNextOnly() {
        // Called on any failed request, so the retry button in the error state can resend it.
        mStateView.showError();
    }

    @Override
    public void showEmpty() {
        mStateView.showEmpty();
    }

    @Override
    public void onApplySubmitted() {
        // Called from each request's onStart, so loading shows twice in a full load: once for the
        // question list and once for the question itself.
        mStateView.showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews, which runs once per activity instance.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.pause();
        mPlayerView.stopPlayback();
        // Releasing the shared Player singleton on every pause means a resumed screen relies on
        // the player view to play again.
        Player.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player left paused is resumed, so audio that was never started stays silent on
        // return.
        if(mPlayerView.isPaused()){
            mPlayerView.play();
        }
    }
}
