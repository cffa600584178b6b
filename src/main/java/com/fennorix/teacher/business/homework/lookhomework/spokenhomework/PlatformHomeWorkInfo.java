/*
 * Plain data holder for one class's homework assignment: class id and name, deadline, and send
 * flag, all stored as strings.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * Marked NotProguard so the field names stay as written for the code that fills them by name.
 */
@NotProguard
public class PlatformHomeWorkInfo {
    private String classID;
    private String className;
    private String deadlineTime;
    /**
     * Kept as a String rather than a boolean, so any comparison must use its text form.
     */
    private String isSend;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }
}
