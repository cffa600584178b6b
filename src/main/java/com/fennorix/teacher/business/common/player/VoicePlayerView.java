/*
 * Playback view for one PlayerInterface item at a time, built on the same layout and shared Player
 * singleton as PlayerView. togglePlay is the main entry. Tapping the bound item pauses, resumes or
 * starts it, while a different item stops the old one, loads its URL and starts it. Each path
 * calls the matching PlayerInterface method and swaps the status icon. Player events drive a
 * one-second Handler ticker for elapsed time, and on completion a short chain of messages shows
 * the full time before resetting the view and ending the item.
 */
package com.fennorix.teacher.business.common.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.danikula.videocache.CacheListener;
import com.fennorix.android.util.Log;
import com.fennorix.teacher.R;

import java.io.File;

/**
 * 类功能摘要:播放器
 **/

public class VoicePlayerView extends LinearLayout implements CacheListener {
    private Player player;
    private SeekBar progressBar;
    private ImageView statusIcon;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private LinearLayout backgroundLayout;
    /**
     * The item whose audio is loaded; it is set by togglePlay or setmPlayerInterface and told
     * endPlay on reset, error or empty URL.
     */
    private PlayerInterface playerInterface;

    public VoicePlayerView(Context context) {
        super(context);
        player = Player.getInstance();
        initView();
    }

    public VoicePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        player = Player.getInstance();
        initView();

    }

    public VoicePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = Player.getInstance();
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.player_view, null);
        addView(view, layoutParams);
        progressBar = (SeekBar) view.findViewById(R.id.sb_audio);
        statusIcon = (ImageView) view.findViewById(R.id.iv_status);
        totalTimeView = (TextView) view.findViewById(R.id.tv_z_time);
        currentTimeView = (TextView) view.findViewById(R.id.tv_current_time);
        backgroundLayout = (LinearLayout) view.findViewById(R.id.ll_player_background);
        statusIcon.setOnClickListener(clickListener);
        // Replaces the Player's previous listener, so only the most recently initialised or
        // re-registered view receives events.
        player.setPlayerListener(playerListener);
        progressBar.setOnSeekBarChangeListener(seekListener);

    }

    /**
     * The cache listener registration is tried here and again in refreshDisplay, because it only
     * takes effect once the Player has built its proxy.
     */
    public void setAudioUrl(String url) {
        Log.e("播放路径",url);
        player.setAudioUrl(url);
        player.setCacheListener(this);

    }

    public void prepare() {

        player.prepare();
    }


    public void resetView() {
        cancelProgress();
        statusIcon.setBackgroundResource(R.drawable.play);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        if (null != playerInterface) {
            playerInterface.endPlay();
        }
    }

    /**
     * Cancelling first keeps a single tick queued, so the bar never advances twice per second.
     */
    private void scheduleProgress() {
        cancelProgress();
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void cancelProgress() {
        progressHandler.removeMessages(0);

    }

    /**
     * Formats mm:ss with zero padding, e.g. 65000 ms gives 01:05.
     */
    private String formatTime(int time) {
        int minute = (int) ((time / 1000) / 60);
        int ss = (int) ((time / 1000) % 60);
        String minuteS;
        String ssS;
        if (minute < 10) {
            minuteS = "0" + minute;
        } else {
            minuteS = minute + "";
        }
        if (ss < 10) {
            ssS = "0" + ss;
        } else {
            ssS = ss + "";
        }

        return minuteS + ":" + ssS;
    }

    /**
     * Re-registering here catches the case where the proxy did not exist yet when setAudioUrl ran.
     */
    private void refreshDisplay() {
        player.setCacheListener(this);
        if (player.isCached()) {
            progressBar.setSecondaryProgress(100);
        }
        progressBar.setProgress(0);
        progressBar.setMax(getDuration());
        currentTimeView.setText(formatTime(0));
        totalTimeView.setText(formatTime(getDuration()));
    }

    /**
     * Message 0 ticks every second; message 2 shows the total and queues message 3 after 200 ms,
     * which resets the view and ends the item.
     */
    Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    //进度条
                    int progress = progressBar.getProgress() + 1000;
                    progressBar.setProgress(progress);
                    String currentTime = formatTime(progress);
                    currentTimeView.setText(currentTime);
                    scheduleProgress();
                    break;
                case 2:
                    int total = getDuration();
                    currentTimeView.setText(formatTime(total));
                    progressHandler.sendEmptyMessageDelayed(3, 200);
                    break;
                case 3:
                    resetView();
                    break;
            }
            return false;
        }
    });
    /**
     * Reports to the bound PlayerInterface rather than to an outer listener, and only on empty
     * URL, error and, through resetView, completion.
     */
    Player.PlayerListener playerListener = new Player.PlayerListener() {
        @Override
        public void onEmptyUrl() {
            if (null != playerInterface) {
                playerInterface.endPlay();
            }
        }

        @Override
        public void onPlayError() {
            // Stops the ticker and shows the play icon so the UI does not keep counting after a
            // failure.
            cancelProgress();
            statusIcon.setBackgroundResource(R.drawable.play);
            if (null != playerInterface) {
                playerInterface.endPlay();
            }
        }

        @Override
        public void onPlayPrepared() {
            refreshDisplay();
        }

        @Override
        public void onPlayStart() {
            refreshDisplay();
            scheduleProgress();
        }

        @Override
        public void onPlayCompletion() {
            cancelProgress();
            // Waits out the rest of the last second before showing the total. E.g. duration 65000
            // and progress 64300 leave 700, so message 2 arrives after 300 ms, 01:05 is shown, and
            // the view resets 200 ms later. Progress 40000 leaves 25000 and resets at once.
            int duration = getDuration();
            if (duration - progressBar.getProgress() < 1000) {
                progressHandler.sendEmptyMessageDelayed(2, 1000 - (duration - progressBar
                        .getProgress()));
            } else {
                resetView();
            }

        }

        @Override
        public void onPlayStop() {
        }

        @Override
        public void onPlayPause() {
            cancelProgress();
        }

        @Override
        public void onPlayResume() {
            // Resyncs the bar with the real position, since the ticker stopped during the pause.
            int position = player.getCurrentPosition();
            String currentTime = formatTime(position);
            currentTimeView.setText(currentTime);
            progressBar.setProgress(position);
            scheduleProgress();

        }
    };

    /**
     * Ticks pause while dragging, and the MediaPlayer seeks only when the finger is lifted.
     */
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            currentTimeView.setText(formatTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            cancelProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            player.seekTo(seekBar.getProgress());
            scheduleProgress();
        }
    };

    /**
     * Pauses or resumes the shared Player and tells the bound item pausePlay or nextPlay to match.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_status:
                    if (player.isPlaying()) {
                        player.pause();
                        statusIcon.setBackgroundResource(R.drawable.play);
                        if (null != playerInterface) {
                            playerInterface.pausePlay();
                        }
                    } else {
                        statusIcon.setBackgroundResource(R.drawable.pause);
                        player.play();
                        if (null != playerInterface) {
                            playerInterface.nextPlay();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Integer division truncates to whole seconds, e.g. 90999 ms gives 90 and then 90000.
     */
    public int getDuration() {
        int duration = player.getDuration();
        int divideInt = Math.round(duration / 1000);
        return divideInt * 1000;
    }

    public void stopPlayback() {
        // Cancelled before stopping so that no tick moves the bar after it is reset to zero.
        cancelProgress();
        player.stop();
        statusIcon.setBackgroundResource(R.drawable.play);
        player.seekTo(0);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
    }

    /**
     * The argument goes to setBackgroundColor, so it is used as a colour value.
     */
    public void setPalyerBg(int resId) {
        backgroundLayout.setBackgroundColor(resId);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Cache progress from the proxy is shown as the bar's secondary progress.
        progressBar.setSecondaryProgress(percentsAvailable);
    }

    public boolean isPaused() {
        return Player.getInstance().isPaused();
    }

    public void pause() {
        player.pause();

        if (null != playerInterface) {
            playerInterface.pausePlay();
        }
        statusIcon.setBackgroundResource(R.drawable.play);
    }

    /**
     * For the same item, playback pauses if playing, resumes if paused, and otherwise starts from
     * the beginning, since completion or stop cleared both flags. For a different item, the old
     * one is ended and the Player stopped before the new URL is loaded and played. startPlay is
     * called right after play(), before the asynchronous prepare finishes.
     */
    public void togglePlay(PlayerInterface playerInterface) {
        if (this.playerInterface == playerInterface) {
            if (player.isPlaying()) {
                this.playerInterface.pausePlay();
                player.pause();
                statusIcon.setBackgroundResource(R.drawable.play);
            } else {
                if (player.isPaused()) {
                    player.play();
                    this.playerInterface.nextPlay();
                    statusIcon.setBackgroundResource(R.drawable.pause);
                } else {
                    player.play();
                    this.playerInterface.startPlay();
                    statusIcon.setBackgroundResource(R.drawable.pause);
                }

            }
        } else {
            if (null != this.playerInterface)
                this.playerInterface.endPlay();
            // Stopping clears paused and prepared, so play() below prepares the new URL instead of
            // resuming the old one.
            player.stop();
            this.playerInterface = playerInterface;
            player.setAudioUrl(this.playerInterface.getPlayUrl());
            player.play();
            this.playerInterface.startPlay();
            statusIcon.setBackgroundResource(R.drawable.pause);
        }

    }

    /**
     * Binds an item without touching playback; the next togglePlay with the same item is treated
     * as a tap on the current one.
     */
    public void setmPlayerInterface(PlayerInterface playerInterface) {
        this.playerInterface = playerInterface;

    }

    public boolean isPlaying() {
        return Player.getInstance().isPlaying();
    }
}
