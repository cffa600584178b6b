/*
 * Custom view that shows a play/pause icon, a seek bar and elapsed and total time labels for the
 * shared Player singleton. Each instance installs its own listener on the Player, replacing
 * whichever listener was there, and forwards most events to an optional PlayerViewListener.
 * Elapsed time is driven by a Handler that adds 1000 ms to the bar each second instead of reading
 * the MediaPlayer position. That value is resynchronised from the real position on resume and set
 * by the user when seeking. Bar maximum and progress are in milliseconds, rounded down to whole
 * seconds by getDuration.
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
import com.fennorix.teacher.R;

import java.io.File;

/**
 * 类功能摘要:播放器*** 显示
 **/

public class PlayerView extends LinearLayout implements CacheListener {


    private Player player;
    private SeekBar progressBar;
    private ImageView statusIcon;
    private TextView totalTimeView;
    private TextView currentTimeView;
    private LinearLayout backgroundLayout;
    private PlayerViewListener viewListener;
    private PlayerInterface playerInterface;


    public PlayerView(Context context) {
        super(context);
        player = Player.getInstance();
        initView();
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        player = Player.getInstance();
        initView();

    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Replaces any listener set earlier, such as another view's or PlayerManager's; only the
        // most recently registered one receives events.
        player.setPlayerListener(playerListener);
        progressBar.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * setCacheListener runs after setAudioUrl so that it registers for the new URL; it has no
     * effect before the Player has built its cache proxy.
     */
    public void setAudioUrl(String url) {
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
     * Removing the pending tick first keeps at most one message 0 queued, so repeated calls never
     * speed up the bar.
     */
    private void scheduleProgress() {

        cancelProgress();
        progressHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void cancelProgress() {
        progressHandler.removeMessages(0);
    }

    /**
     * Integer division drops the sub-second part before scaling back, e.g. 65432 ms gives 65 and
     * then 65000, so the bar and the ticker both move in whole seconds.
     */
    public int getDuration() {
        int duration = player.getDuration();
        int divideInt = Math.round(duration / 1000);
        return divideInt * 1000;
    }

    /**
     * Formats milliseconds as mm:ss with two-digit padding, e.g. 125000 gives 02:05; minutes are
     * not capped, so 6000000 gives 100:00.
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
     * Called on prepare and on start; it puts the bar back to zero and sets its maximum to the
     * rounded duration, which the MediaPlayer only knows once prepared.
     */
    private void updateDisplay() {
        if (player.isCached()) {
            progressBar.setSecondaryProgress(100);
        }
        progressBar.setProgress(0);
        progressBar.setMax(getDuration());
        currentTimeView.setText(formatTime(0));
        totalTimeView.setText(formatTime(getDuration()));
    }

    /**
     * Message 0 is the one-second tick and reschedules itself, message 2 shows the total time at
     * the end of playback, and message 3 resets the view.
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
                    //播放完成时
                    int total = getDuration();
                    currentTimeView.setText(formatTime(total));
                    break;
                case 3:
                    resetView();
                    break;
            }
            return false;
        }
    });

    /**
     * Bridges Player events to the UI; onPlayPrepared and onPlayStop are not forwarded to
     * viewListener.
     */
    Player.PlayerListener playerListener = new Player.PlayerListener() {
        @Override
        public void onEmptyUrl() {
            if (null != viewListener) {
                viewListener.onEmptyUrl();
            }
        }

        @Override
        public void onPlayError() {
            if (null != viewListener) {
                viewListener.onPlayError();
            }
        }

        @Override
        public void onPlayPrepared() {
            updateDisplay();
        }

        @Override
        public void onPlayStart() {
            if (null != viewListener) {
                viewListener.onPlayStart();
            }
            // updateDisplay resets the bar to zero, so the ticker starts counting again from
            // there.
            updateDisplay();
            scheduleProgress();
        }

        @Override
        public void onPlayCompletion() {
            if (null != viewListener) {
                viewListener.onPlayCompletion();
            }
            cancelProgress();

            // If the ticker got within a second of the end, the full total is shown shortly after;
            // otherwise the view resets. E.g. duration 65000 with progress 65000 leaves 0 and
            // sends message 2 after 100 ms, while progress 40000 leaves 25000 and resets at once.
            int duration = getDuration();
            if (duration - progressBar.getProgress() < 1000) {
                progressHandler.sendEmptyMessageDelayed(2, 100);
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
            if (null != viewListener) {
                viewListener.onPlayPause();
            }
        }

        @Override
        public void onPlayResume() {
            // Resyncs the bar with the real position, since the ticker stopped during the pause.
            int position = player.getCurrentPosition();
            String currentTime = formatTime(position);
            currentTimeView.setText(currentTime);
            progressBar.setProgress(position);
            scheduleProgress();
            if (null != viewListener) {
                viewListener.onPlayResume();
            }
        }
    };

    /**
     * Ticks pause while the user drags, and the MediaPlayer moves only when the finger is lifted.
     * The label follows every progress change, including the ticker's own.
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
     * Decides by Player.isPlaying(), which stays false while an asynchronous prepare is pending.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_status:
                    if (player.isPlaying()) {
                        player.pause();
                        statusIcon.setBackgroundResource(R.drawable.play);
                    } else {
                        statusIcon.setBackgroundResource(R.drawable.pause);
                        player.play();
                    }
                    break;
            }
        }
    };

    /**
     * Returns the UI to zero; the Player's flags are cleared, so the next play prepares the URL
     * from the start.
     */
    public void stopPlayback() {
        player.stop();
        statusIcon.setBackgroundResource(R.drawable.play);
        player.seekTo(0);
        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
    }


    public void showTopBackground() {
        backgroundLayout.setBackgroundResource(R.drawable.play_view_top);
    }

    /**
     * The argument goes to setBackgroundColor, so it is used as a colour value.
     */
    public void setPalyerBg(int resId) {
        backgroundLayout.setBackgroundColor(resId);
    }


    /**
     * Cache progress from the proxy is shown as the bar's secondary progress.
     */
    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        progressBar.setSecondaryProgress(percentsAvailable);
    }

    public boolean isPaused() {
        return Player.getInstance().isPaused();
    }

    public void pause() {
        player.pause();
        statusIcon.setBackgroundResource(R.drawable.play);
    }

    public void play() {
        player.play();
        statusIcon.setBackgroundResource(R.drawable.pause);
    }

    public void setmPlayerViewListener(PlayerViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Has the same callbacks as Player.PlayerListener, so one object such as PlayerManager can
     * serve both roles.
     */
    public interface PlayerViewListener extends Player.PlayerListener {

    }
}
