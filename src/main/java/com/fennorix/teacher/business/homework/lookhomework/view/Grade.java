/*
 * Holds one school grade as a numeric id plus a display name, and sorts by id. Setting the id also
 * sets the name from a fixed table of codes 1001 to 1013, with the unknown-grade label for any
 * other code, so callers normally only call setGradeId. GradeUtil.gradeNameToId does the reverse
 * lookup.
 */
package com.fennorix.teacher.business.homework.lookhomework.view;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class Grade implements Serializable, Comparable<Grade> {
    private int gradeId;
    private String gradeName;

    public int getGradeId() {
        return gradeId;
    }

    /**
     * Overwrites gradeName on every call, so a name set earlier through setGradeName is lost; call
     * setGradeName after this if a custom label is needed. Example: 1008 gives "初一", while 0 or
     * 1014 give "未知年级".
     */
    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
        switch (this.gradeId) {
            case 1001:
                this.gradeName = "一年级";
                break;
            case 1002:
                this.gradeName = "二年级";
                break;
            case 1003:
                this.gradeName = "三年级";
                break;
            case 1004:
                this.gradeName = "四年级";
                break;
            case 1005:
                this.gradeName = "五年级";
                break;
            case 1006:
                this.gradeName = "六年级";
                break;
            case 1007:
                this.gradeName = "预初";
                break;
            case 1008:
                this.gradeName = "初一";
                break;
            case 1009:
                this.gradeName = "初二";
                break;
            case 1010:
                this.gradeName = "初三";
                break;
            case 1011:
                this.gradeName = "高一";
                break;
            case 1012:
                this.gradeName = "高二";
                break;
            case 1013:
                this.gradeName = "高三";
                break;
            default:
                this.gradeName = "未知年级";
        }
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public String toString() {
        return "Grade{" +
                "gradeId=" + gradeId +
                ", gradeName='" + gradeName + '\'' +
                '}';
    }

    @Override
    public int compareTo(Grade another) {
        // Sorts ascending by gradeId using explicit comparisons rather than subtraction, so there
        // is no int overflow; e.g. 1003 against 1011 gives -1. A null argument throws
        // NullPointerException.
        return gradeId > another.gradeId ? 1 : (gradeId < another.gradeId ? -1 : 0);
    }
}
