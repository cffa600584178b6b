/*
 * Holds one weekly task's fields as plain getters and setters, and works out whether the go-to
 * action shows by comparing progress with the task's target count.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class WeekTaskEntity {

    private String taskCode;
    private String imageId;
    private long serialNum;
    private String taskName;
    private int taskNum;
    private int activeNum;
    private int progress;
    private boolean isShowGoTo;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(long serialNum) {
        this.serialNum = serialNum;
    }

    public boolean isShowGoTo() {
        // The result is computed from progress and taskNum rather than read from the isShowGoTo
        // field. It is true once progress reaches or passes taskNum, so 3 of 3 or 4 of 3 gives
        // true and 2 of 3 gives false.
        return getProgress() == getTaskNum() || getProgress() > getTaskNum();
    }
}
