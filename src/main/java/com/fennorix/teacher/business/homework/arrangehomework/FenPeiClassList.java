/*
 * Serializable bean for one class in the homework-assigning list, holding the id, name and sent
 * flag as received plus the choice and deadline the client adds. Writing it out covers all five
 * fields, which are Strings and a boolean.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 分配作业的班级: one class of the teacher's for the homework being arranged. isSend is "1"
 * when the homework was already sent to this class, "0" otherwise. isSelect and deadlineTime are
 * set on the client before sending.
 */
@NotProguard
public class FenPeiClassList implements Serializable {
    private String classID;
    private String className;
    /**
     * This is kept as text, so compare it with "1" as a string, not as a number or boolean.
     */
    private String isSend;
    private boolean isSelect;
    /**
     * The value is stored exactly as given. Nothing here checks its format or compares it with
     * other times.
     */
    private String deadlineTime;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }
}
