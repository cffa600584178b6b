/*
 * Holds an activity's name, the time it was opened and a visibility flag that a daily check can
 * switch off.
 */
package com.fennorix.teacher.business.other.action;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动
 */
@NotProguard
public class ActionRecord {
    private long openTime;// 开启的时间
    private String actionName;
    private boolean isOpen;// 活动是否可见


    /**
     * Formats now and openTime as yyyy-MM-dd and clears isOpen when the two dates differ. For
     * example, opened at 23:50 and checked at 00:10 the next day gives different dates, so isOpen
     * becomes false. If openTime is later than now, nothing changes. This method never sets the
     * flag to true.
     */
    public void upDateTodayOpenActionCase(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        long currentDayDate= new Date().getTime();
        if (currentDayDate>openTime) {
            String today = df.format(currentDayDate);
            String openDay = df.format(openTime);
            if (!today.equals(openDay)) {
                isOpen=false;
            }
        }

    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
}
