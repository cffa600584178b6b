/*
 * Holds the newbie-task progress reply. step says how far the user got and taskList holds each
 * step's counts. completeTime, with the server time put in timestap, lets the time left be worked
 * out against the server's clock rather than the phone's.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.newbietask;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 新手任务进度 ("taskProgress" of getTaskStep): the current step (1 to 5, 6 once the reward is
 * taken), the steps' tasks and the time the task started counting, from which the deadline
 * follows.
 */
@NotProguard
public class NewbieTask {

    /**
     * At 6 there is no current task left.
     */
    private int step;
    /** Server time, "yyyy-MM-dd HH:mm:ss". */
    private String completeTime;
    private List<NewbieTaskData> taskList;
    /** The server's time of the reply, set by the presenter. */
    private String timestap;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public List<NewbieTaskData> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<NewbieTaskData> taskList) {
        this.taskList = taskList;
    }

    public String getTimestap() {
        return timestap;
    }

    /**
     * Not part of the parsed reply; it stays null until the presenter calls this.
     */
    public void setTimestap(String timestap) {
        this.timestap = timestap;
    }

}
