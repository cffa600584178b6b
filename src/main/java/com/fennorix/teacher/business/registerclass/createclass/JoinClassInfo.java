package com.fennorix.teacher.business.registerclass.createclass;

/**
 * 可选择的班号: one class number (1班 to 30班) offered when joining a class of a grade.
 */
public class JoinClassInfo {

    private int classNumber;// 班号
    private String className;// 班级名称, e.g. "1班"
    private boolean isCheck;

    public int getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(int classNumber) {
        this.classNumber = classNumber;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
