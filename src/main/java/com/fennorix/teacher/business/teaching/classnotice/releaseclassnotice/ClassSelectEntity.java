/*
 * Holds one class offered in the notice's class picker. The ids and name come from the class data,
 * and select is a client-side flag that the picker sets and reads back. There is no logic, and
 * each field is stored exactly as given.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

/**
 * 发布通知时可选的班级; select is whether the teacher has ticked it.
 */
public class ClassSelectEntity {
    private String classID;
    private String className;
    private String gradeID;
    /**
     * Starts false, so every class begins unticked until setSelect(true) is called.
     */
    private boolean select;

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

    public String getGradeID() {
        return gradeID;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
