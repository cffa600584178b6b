/*
 * Holds one step's counts as sent. How far along it is follows from progress against taskNum:
 * progress 2 of taskNum 5 leaves three to do.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One step of the newbie task as the server sends it: its code, name, the count it needs
 * (taskNum) and the count done (progress).
 */
@NotProguard
public class NewbieTaskData {

    private String taskCode;
    private String taskName;
    private int taskNum;
    /**
     * Not capped here, so it may reach or pass taskNum.
     */
    private int progress;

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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
