/*
 * Ties one preview row to the shared player logic inherited from PlayerViewManager. getPlayUrl
 * gives the player the address stored by setAudioUrl, and the two image methods give it the
 * drawables for the row's button. Pausing and resuming reuse endPlay and startPlay, so a paused
 * row looks the same as a stopped one.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.player.PlayerViewManager;

/**
 * One question of a spoken homework as the preview shows it: the question text (HTML) and the
 * address of its recording. It is the player's callback for that recording and keeps the row's
 * play button (set through setImageView) in step with the playing.
 */
@NotProguard
public class SpokenHomeworkPreview extends PlayerViewManager {
    private String name;
    /**
     * Read only through getPlayUrl; there is no getAudioUrl.
     */
    private String audioUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /** The recording's address, as set by setAudioUrl. */
    @Override
    public String getPlayUrl() {
        return audioUrl;
    }

    @Override
    public int getStartImage() {
        return R.drawable.animotion_speech_play;
    }

    @Override
    public int getStopImage() {
        return R.drawable.icon_speech_play;
    }

    /** 暂停播放: the button shows play again. */
    @Override
    public void pausePlay() {
        endPlay();
    }

    /** 继续播放: the button animates again. */
    @Override
    public void nextPlay() {
        startPlay();
    }
}
