/*
 * Carries one student's viewing record as received; turning the seconds in watchDuration into text
 * is left to the screen.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 已学课程: a student of the class who watched the homework's course, and for how long
 * (watchDuration, in seconds).
 */
@NotProguard
public class LearnedCourseBusiness {
    private long userId;
    private String trueName;
    /**
     * Stays 0 when no value is set, since a long field starts at 0.
     */
    private long watchDuration;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public long getWatchDuration() {
        return watchDuration;
    }

    public void setWatchDuration(long watchDuration) {
        this.watchDuration = watchDuration;
    }
}
