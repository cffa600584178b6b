/*
 * Serializable holder for one class's details, parsed from the "banhaiClass" field by the detail
 * presenter and passed to the view. The no-argument constructor sets every string to "" and every
 * number to 0, so a freshly built instance has no null strings. school is the only reference left
 * null. Plain getters and setters give access, and toString prints every field.
 */
package com.fennorix.teacher.business.classes.teacherclassdetail;

import com.fennorix.teacher.business.login.AppSchoolInfoBusiness;

import java.io.Serializable;

public class TeacherClassDetailBusiness implements Serializable {

    /**
     * A boxed Long that starts at 0L. Unlike the other numbers, setClassId can set it to null, so
     * callers that unbox it should expect that.
     */
    private Long classId;

    private String className;
    private String classNickName;
    /**
     * The only reference field without a default: getSchool returns null until it is set, and
     * toString then prints "school=null".
     */
    private AppSchoolInfoBusiness school;
    private int joinYear;
    private int classNumber;
    private int gradeId;
    private int department;
    private String logoUrl;
    private int status;
    private String inviteCode;

    public TeacherClassDetailBusiness(){
        this.classId = 0l;
        this.className = "";
        this.classNickName = "";
        this.joinYear = 0;
        this.classNumber = 0;
        this.gradeId = 0;
        this.department = 0;
        this.logoUrl = "";
        this.status = 0;
        this.inviteCode = "";
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public AppSchoolInfoBusiness getSchool() {
        return school;
    }

    public void setSchool(AppSchoolInfoBusiness school) {
        this.school = school;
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

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getClassNickName() {
        return classNickName;
    }

    public void setClassNickName(String classNickName) {
        this.classNickName = classNickName;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and school uses its own toString; a default
        // instance prints classId=0, className='' and so on.
        return "TeacherClassDetailBusiness{" +
                "classId=" + classId +
                ", className='" + className + '\'' +
                ", classNickName='" + classNickName + '\'' +
                ", school=" + school +
                ", joinYear=" + joinYear +
                ", classNumber=" + classNumber +
                ", gradeId=" + gradeId +
                ", department=" + department +
                ", logoUrl='" + logoUrl + '\'' +
                ", status=" + status +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }
}
