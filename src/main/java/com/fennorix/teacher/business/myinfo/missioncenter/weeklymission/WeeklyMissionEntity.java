/*
 * Holds one weekly-mission response: the user's current activity value, the weekly task list and
 * the activity task list. WeeklyMissionModel.parseMission fills it, and it is passed to the view.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

@NotProguard
public class WeeklyMissionEntity {

    /**
     * 用户当前活跃值
     */
    private int userActiveNum;

    /**
     * 周任务列表
     */
    private List<WeekTaskEntity> weekTaskList;

    /**
     * 活跃任务列表
     */
    private List<ActiveTaskEntity> activeList;

    public int getUserActiveNum() {
        return userActiveNum;
    }

    public void setUserActiveNum(int userActiveNum) {
        this.userActiveNum = userActiveNum;
    }

    public List<WeekTaskEntity> getWeekTaskList() {
        return weekTaskList;
    }

    public void setWeekTaskList(List<WeekTaskEntity> weekTaskList) {
        this.weekTaskList = weekTaskList;
    }

    /**
     * Like the other getters, returns whatever the setter stored, so it is null until parseMission
     * sets it.
     */
    public List<ActiveTaskEntity> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<ActiveTaskEntity> activeList) {
        this.activeList = activeList;
    }
}
