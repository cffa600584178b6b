/*
 * Plain data holder with one getter and one setter per field and no checks. Every field is text,
 * ids and the joined flag included, so isReadyIn has to be compared with the string "1" rather
 * than read as a number or boolean.
 */
package com.fennorix.teacher.business.classes.joinclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 通过班级加入码查到的班级 (the data of the join-class search).
 */
@NotProguard
public class JoinClass {

    /**
     * Text, so a caller that needs a number has to parse it.
     */
    private String classId;
    private String className;
    private String logoUrl;
    /** 班主任姓名 */
    private String masterName;
    private String gradeName;
    /**
     * Also text; SmJoinClassActivity turns the teacher's own school id into a long before passing
     * it on, so the two forms differ.
     */
    private String schoolId;
    private String schoolName;
    /** 学段 */
    private String department;
    /** 学制 */
    private String schoolLength;
    /** "1" 当前用户已加入该班级, "0" 未加入 */
    private String isReadyIn;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSchoolLength() {
        return schoolLength;
    }

    public void setSchoolLength(String schoolLength) {
        this.schoolLength = schoolLength;
    }

    public String getIsReadyIn() {
        // Returns the stored text as it is; nothing limits it to "1" or "0", and it stays null
        // until set.
        return isReadyIn;
    }

    public void setIsReadyIn(String isReadyIn) {
        this.isReadyIn = isReadyIn;
    }
}
