/*
 * Carries one platform homework from the server plus two client-side fields: handleTime, which
 * dateToMillionTime derives from arrangeTime, and currPositionState, which the list sets for each
 * row. Code should read the arranged state through isArranged rather than through the raw
 * arrangement code. dateToMillionTime must run after arrangeTime is set, because handleTime does
 * not follow later changes to arrangeTime on its own.
 */
package com.fennorix.teacher.business.teaching.fragment;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 作业列表的公共条目: a platform homework as the teaching lists (同步精品, 节假日作业) receive it,
 * opened through HomeworkType.toPlatformHomeworkNew. The lists group the arranged homework by the
 * day it was arranged (handleTime) and draw each row by its place in its group
 * (currPositionState).
 */
@NotProguard
public class HomeworkCommonBusiness {
    private String homeworkId;
    /** 作业类型 (session code) */
    private int homeworkType;
    private String name;
    /** 0 未布置, 1 已布置 */
    private int arrangement;
    /** 布置时间 in milliseconds; 0 while not arranged */
    private long arrangeTime;
    /** 布置日期 (yyyy-MM-dd) made from arrangeTime by dateToMillionTime; empty while not arranged */
    private String handleTime = "";
    /** 当前位置 0:组首 1:组中 2:组尾 3:单独 */
    private int currPositionState;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getArrangement() {
        return arrangement;
    }

    public void setArrangement(int arrangement) {
        this.arrangement = arrangement;
    }

    public long getArrangeTime() {
        return arrangeTime;
    }

    public void setArrangeTime(long arrangeTime) {
        this.arrangeTime = arrangeTime;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public int getCurrPositionState() {
        return currPositionState;
    }

    public void setCurrPositionState(int currPositionState) {
        this.currPositionState = currPositionState;
    }

    /**
     * Only arrangement 1 counts as arranged.
     */
    public boolean isArranged() {
        // Every other code, including 0 and any unknown value, reads as not arranged.
        return arrangement == 1;
    }

    /**
     * 转换时间格式: sets handleTime to the day of arrangeTime, or to "" when there is none. It
     * may run any number of times on the same item.
     */
    public void dateToMillionTime() {
        // Only a positive time is formatted. A time of 0 or a negative value gives "", which is
        // the field's starting value, so an item that has not been arranged never shows a day. The
        // result depends only on arrangeTime.
        handleTime = arrangeTime > 0 ? Util.formatDateWithPattern(arrangeTime, "yyyy-MM-dd") : "";
    }
}
