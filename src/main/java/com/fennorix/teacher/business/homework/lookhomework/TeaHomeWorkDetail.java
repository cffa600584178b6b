/*
 * Holds one homework's descriptive fields as strings (grade, department, version, subject,
 * chapter, type, name and several ids) plus a list of PlatformHomeWorkInfo entries, read and
 * written through plain getters and setters. The accessors store and return values with no checks,
 * so every field except hasMedia is null until its setter runs. getHasMedia is the one derived
 * accessor: it turns a string flag into a boolean. toString prints every other field for logging.
 */
package com.fennorix.teacher.business.homework.lookhomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.PlatformHomeWorkInfo;

import java.util.List;

/**
 * 作业详情
 */
@NotProguard
public class TeaHomeWorkDetail {
    private String gradeId;
    private String homeworkPlatformId;
    private String department;
    private String versionName;
    private String departmentName;
    private String version;
    private String homeworkType;
    private String homeworkDescribe;
    private String gradeName;
    private String getType;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    private String homeworkId;

    public List<PlatformHomeWorkInfo> getList() {
        return list;
    }

    public void setList(List<PlatformHomeWorkInfo> list) {
        this.list = list;
    }

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getList.
     */
    private List<PlatformHomeWorkInfo> list;
    private String chapterId;

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setHomeworkPlatformId(String homeworkPlatformId) {
        this.homeworkPlatformId = homeworkPlatformId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHomeworkDescribe(String homeworkDescribe) {
        this.homeworkDescribe = homeworkDescribe;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    private String subjectName;
    private String name;
    private String subjectId;
    private String chaptername;

    public String getGradeId() {
        return gradeId;
    }

    public String getHomeworkPlatformId() {
        return homeworkPlatformId;
    }

    public String getDepartment() {
        return department;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getVersion() {
        return version;
    }

    public String getHomeworkDescribe() {
        return homeworkDescribe;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGetType() {
        return getType;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return name;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getChaptername() {
        return chaptername;
    }

    public String getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(String homeworkType) {
        this.homeworkType = homeworkType;
    }

    /**
     * Any stored value other than "0" counts as media present, e.g. "1" or "2" give true; after
     * setHasMedia(null) this call throws NullPointerException.
     */
    public boolean getHasMedia() {
        return !hasMedia.equals("0");
    }

    public void setHasMedia(String hasMedia) {
        this.hasMedia = hasMedia;
    }

    /**
     * Defaults to "0", so getHasMedia returns false until a setter stores another value.
     */
    private String hasMedia = "0";

    /**
     * Covers every field except hasMedia; list prints through its own toString, and unset fields
     * print as null.
     */
    @Override
    public String toString() {
        return "TeaHomeWorkDetail{" +
                "gradeId='" + gradeId + '\'' +
                ", homeworkPlatformId='" + homeworkPlatformId + '\'' +
                ", department='" + department + '\'' +
                ", versionName='" + versionName + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", version='" + version + '\'' +
                ", homeworkType='" + homeworkType + '\'' +
                ", homeworkDescribe='" + homeworkDescribe + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", getType='" + getType + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", name='" + name + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", chaptername='" + chaptername + '\'' +
                ", homeworkId='" + homeworkId + '\'' +
                ", list=" + list +
                '}';
    }
}
