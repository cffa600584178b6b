/*
 * Holds one class member as the student picker and the address book use it: fields from the
 * response plus three client-side ones. It is Serializable so that an instance can be passed in an
 * Intent or a Bundle, and every field is a primitive or a String.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.selectstudents;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 班级成员 ("members" of the class members request), as the student picker and the address book
 * list them: the member's id, name, pinyin initial and, for a teacher, the subject. viewId and
 * viewType are the row layout chosen by the list for the member's place in its letter group, and
 * select marks a picked student; the server sends neither.
 */
@NotProguard
public class StudentAward implements Serializable {
    private long userId;
    private String trueName;
    /**
     * Members who share this initial form one letter group, and a member's place in that group
     * decides viewId and viewType.
     */
    private String pinyin;
    /**
     * Both subject fields apply to teachers, and they stay null unless they are set.
     */
    private String subjectId;
    private String subjectName;
    /**
     * 0 until the list sets it, like viewType below.
     */
    private int viewId;
    private int viewType;
    /**
     * False until it is set, so a fresh list has nobody picked.
     */
    private boolean select;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
