/*
 * Represents one audio clip: its id, source addresses, time text and playing and delete flags. It
 * starts playback through RecordPlayer's static methods. play() first resolves playUrl from furl
 * and url through setPlayUrl. It then stops any clip RecordPlayer reports as playing and starts
 * this one, passing on the caller's completion listener.
 */
package com.fennorix.teacher.business.common.bean;

import android.media.MediaPlayer;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.widget.record.RecordPlayer;

@NotProguard
public class Speech {

    private String id;
    private String url;
    private String furl;
    private String time;
    private String playUrl;
    /**
     * Stored and returned only. Neither setPlayUrl nor play() reads it.
     */
    private String audioUrl;
    /**
     * Set true by play(). Nothing in this class clears it, so the caller must reset it with
     * setIsPlay, for example from the completion listener.
     */
    private boolean isPlay = false;
    /**
     * Starts true, unlike isPlay.
     */
    private boolean isDelete = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }


    public void play(MediaPlayer.OnCompletionListener onCompletionListener) {
        setPlayUrl();
        // If neither url nor furl was ever non-empty, playUrl stays null and the call does
        // nothing: no stop and no flag change.
        if (StringUtil.isNotEmpty(playUrl)) {
            // Stopping first cuts off a clip that is already playing before this one starts.
            if (RecordPlayer.isPlaying()) {
                RecordPlayer.stop();
            }
            isPlay = true;
            RecordPlayer.play(playUrl, onCompletionListener);
        }
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Null until setPlayUrl, called directly or through play(), finds a non-empty url or furl.
     */
    public String getPlayUrl() {
        return playUrl;
    }

    // url takes precedence over furl when both are set
    public void setPlayUrl() {
        // furl is written first and url second, so a non-empty url overwrites it. For example,
        // furl "a" with url "b" gives "b", and furl "a" with an empty url gives "a". If both are
        // empty, playUrl keeps whatever an earlier call left.
        if (StringUtil.isNotEmpty(furl)) {
            playUrl = furl;
        }
        if (StringUtil.isNotEmpty(url)) {
            playUrl = url;
        }
    }

    @Override
    public String toString() {
        // Prints playUrl as last resolved, which may be null before any play. audioUrl is omitted.
        return "Speech{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", furl='" + furl + '\'' +
                ", time='" + time + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", isPlay=" + isPlay +
                ", isDelete=" + isDelete +
                '}';
    }
}
