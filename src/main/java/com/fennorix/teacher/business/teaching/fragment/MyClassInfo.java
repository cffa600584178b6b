/*
 * Holds one class as the server describes it and has no logic of its own. It is Serializable so
 * that a whole instance can be carried in an Intent or a Bundle. Every field is a String or an
 * int, so serialization needs nothing more.
 */
package com.fennorix.teacher.business.teaching.fragment;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 老师所在的班级 ("classList" of the user's class list, "classInfo" of one class): its id, name,
 * grade, logo, number of students and the teacher's identity in it (20401 for the head teacher).
 * It is handed between the class screens under "classInfo".
 */
@NotProguard
public class MyClassInfo implements Serializable {
    private String classId;
    private String className;
    private String gradeId;
    private String logoUrl;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int studentNum;
    /**
     * A string code, so the head teacher's value "20401" must be compared as text or parsed first.
     */
    private String identity;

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

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
