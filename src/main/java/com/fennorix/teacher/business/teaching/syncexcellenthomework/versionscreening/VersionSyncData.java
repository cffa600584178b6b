/*
 * Carries one textbook choice as a Serializable bean, so it can travel in an Intent extra or a
 * Bundle and be stored with the other choices. The department and subject are string ids with
 * names, and the textbook version and volume are int codes with names. chapterId and chapterName
 * are filled in afterwards for the screen that opens a chapter.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 选择的教材版本: department (学段), subject, textbook version (secondCode) and volume (id, name)
 * picked on the version screening screen. It is kept in the choice history (VersionScreeningUtil),
 * handed between the screens under "versionSyncData", and carries the chapter that a screen
 * opens next.
 */
@NotProguard
public class VersionSyncData implements Serializable {
    /**
     * departmentId and subjectId are strings, unlike the int codes below, so they stay null rather
     * than 0 when never set.
     */
    private String departmentId;
    private String departmenName;
    private String subjectId;
    private String subjectName;
    /** 教材版本编码 */
    private int secondCode;
    private String secondCodeValue;
    /** 册次id (in the holiday choice the grade code) */
    private int id;
    /** 册次名称 (in the holiday choice the grade name) */
    private String name;
    /**
     * Both chapter fields stay 0 and null on a choice whose chapter has not been set, so a reader
     * must not take 0 as a real chapter.
     */
    private int chapterId;
    private String chapterName;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmenName() {
        return departmenName;
    }

    public void setDepartmenName(String departmenName) {
        this.departmenName = departmenName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSecondCode() {
        return secondCode;
    }

    public void setSecondCode(int secondCode) {
        this.secondCode = secondCode;
    }

    public String getSecondCodeValue() {
        return secondCodeValue;
    }

    public void setSecondCodeValue(String secondCodeValue) {
        this.secondCodeValue = secondCodeValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
