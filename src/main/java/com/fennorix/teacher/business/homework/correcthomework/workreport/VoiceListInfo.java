/*
 * Describes one student's recordings for the list: user id, display name, a list of recording
 * items, and an isDis flag that marks the row as expanded. The nested DisVoice holds one
 * recording's audio path and duration and formats the duration for display.
 */
package com.fennorix.teacher.business.homework.correcthomework.workreport;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 学生录音列表返回对象
 */
@NotProguard
public class VoiceListInfo {

    private List<String> voiceList;
    private long userID = 0;
    private String trueName;
    /**
     * Starts false, so a row first appears collapsed to two recordings; the list adapter flips it
     * when the more control is tapped.
     */
    private boolean isDis = false;
    private List<DisVoice> disVoiceList;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }


    public List<String> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<String> voiceList) {
        this.voiceList = voiceList;
    }

    public boolean isDis() {
        return isDis;
    }

    public void setDis(boolean dis) {
        isDis = dis;
    }

    public List<DisVoice> getDisVoiceList() {
        return disVoiceList;
    }

    public void setDisVoiceList(List<DisVoice> disVoiceList) {
        this.disVoiceList = disVoiceList;
    }

    public static class DisVoice {
        /**
         * Empty by default, which the item adapter treats as no audio, so it hides the play
         * control.
         */
        private String audioUrl = "";
        private int duration = 0;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getDurationText() {
            // Values above 60 split into a quotient and a remainder: 125 gives 2'5'', and 61 gives
            // 1'1'' with no zero padding. A value of 60 or below keeps one unit, so 60 gives 60''.
            String textDurtion;
            if (duration > 60) {
                int min = duration / 60;
                textDurtion = min + "'" + (duration % 60) + "''";
            } else {
                textDurtion = duration + "''";
            }

            return textDurtion;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
