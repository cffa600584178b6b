package com.fennorix.teacher.business.registerclass.createclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 加入的班级: the data of the join-class reply, the class the teacher is now in.
 */
@NotProguard
public class ChooseClassInfo {

    private long classId;
    private String className;
    private int gradeId;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }
}
