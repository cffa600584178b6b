/*
 * Mutable holder for the class a user is choosing: school, department code, lengthOfString, grade,
 * join year and class number. The choose-class screen fills it step by step, and the join request
 * reads it. Zero in the int pick fields means nothing chosen yet.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class ChooseClass {
    private Long schoolId;// 学校ID
    private String gradeName;//年级名称
    private int joinYear=0;// 年级 （例如是级）
    private int classNumber=0;// 班级 （例如1班）
    private int gradeID=0;// 年级ID
    private int department=0;// 学段
    private int lengthOfString;// 学制

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public int getJoinYear() {
        return joinYear;
    }

    public void setJoinYear(int joinYear) {
        this.joinYear = joinYear;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(int classNumber) {
        this.classNumber = classNumber;
    }

    public int getGradeID() {
        return gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public int getLengthOfString() {
        return lengthOfString;
    }

    public void setLengthOfString(int lengthOfString) {
        this.lengthOfString = lengthOfString;
    }

    @Override
    public String toString() {
        // gradeName and lengthOfString are left out of this text.
        return "ChooseClass{" +
                "schoolId=" + schoolId +
                ", joinYear=" + joinYear +
                ", classNumber=" + classNumber +
                ", gradeID=" + gradeID +
                ", department=" + department +
                '}';
    }

    public String getClassInfo(){
        // Example: gradeName "G", joinYear 7 and classNumber 2 give "G (7级) 2班"; a null gradeName
        // prints as "null".
        return getGradeName() + " (" +getJoinYear() + "级" + ") " + getClassNumber() + "班";
    }

    /**
     * Resets the grade and class picks but keeps schoolId, department and lengthOfString, so
     * switching department only discards the choices made under the old one.
     */
    public void clearClassInfo(){
        setGradeID(0);
        setClassNumber(0);
        setGradeName("");
        setJoinYear(0);
    }
}
