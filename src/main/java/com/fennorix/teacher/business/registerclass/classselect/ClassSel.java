package com.fennorix.teacher.business.registerclass.classselect;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 可选择的班级: one class of a school's class list for a department.
 */
@NotProguard
public class ClassSel {

    // 班级ID
    private String classID;
    // 班级名称
    private String className;
    // 年级ID
    private long gradeID;

    // 是否选中
    private boolean isSelect;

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

    public long getGradeID() {
        return gradeID;
    }

    public void setGradeID(long gradeID) {
        this.gradeID = gradeID;
    }

    /**
     * Selection is screen state only; ClassSelectAdapter keeps at most one class selected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
