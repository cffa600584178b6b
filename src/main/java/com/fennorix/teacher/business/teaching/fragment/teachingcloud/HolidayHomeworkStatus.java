/*
 * Holds the holiday homework status and has no logic. Four fields come from the response and
 * timeStamp is filled in afterwards. All times stay as strings, so any comparison of the server
 * time with the holiday window must parse them first.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 假期作业状态 ("holidayTimeMap" of the holiday status request): the holiday's name and
 * description for the teaching menu and its window ("yyyy-MM-dd HH:mm:ss"). timeStamp is the
 * server time of the response, set by TeachingCloudPresenter.
 */
@NotProguard
public class HolidayHomeworkStatus {
    private String holidayName;
    private String description;
    private String startTime;
    private String endTime;
    /**
     * Not part of "holidayTimeMap", so it stays null until TeachingCloudPresenter sets it.
     */
    private String timeStamp;

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
