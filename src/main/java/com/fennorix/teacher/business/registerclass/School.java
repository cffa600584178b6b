package com.fennorix.teacher.business.registerclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 学校Bean: one school of a school search or of an area's school list.
 */
@NotProguard
public class School {

    // 学校ID
    private long schoolID;
    // 学校名称
    private String schoolName;

    // 是否选中
    private boolean isSelect;

    public long getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(long schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Selection is screen state only; SchoolFindAdapter keeps at most one school id selected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
