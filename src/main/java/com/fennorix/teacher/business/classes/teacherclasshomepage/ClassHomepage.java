/*
 * Holds the four counters shown on a class home page, plus the day they were fetched, and serves
 * both as the model passed to the view and as the object kept in the local cache.
 * ClassHomepagePresenter fills it from the statistics response, stamps dayStr with today's
 * formatted date and stores it under a per-class key. A cached copy is reused only while its
 * dayStr still equals today's formatted date.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 班级首页Model 和 本地缓存使用
 */
@NotProguard
public class ClassHomepage implements Serializable{

    //教师布置作业
    private long  teacherAssignHomework = 0;
    //学生薄弱知识点
    private long  weaknessKnowledge = 0;
    //学生提交作业
    private long  studentSubmitHomework = 0;
    //班级错题
    private long  classWrongQuestion = 0 ;
    //数据缓存的日期
    private String dayStr;

    public long getTeacherAssignHomework() {
        return teacherAssignHomework;
    }

    public void setTeacherAssignHomework(long teacherAssignHomework) {
        this.teacherAssignHomework = teacherAssignHomework;
    }

    public long getWeaknessKnowledge() {
        return weaknessKnowledge;
    }

    public void setWeaknessKnowledge(long weaknessKnowledge) {
        this.weaknessKnowledge = weaknessKnowledge;
    }

    public long getStudentSubmitHomework() {
        return studentSubmitHomework;
    }

    public void setStudentSubmitHomework(long studentSubmitHomework) {
        this.studentSubmitHomework = studentSubmitHomework;
    }

    public long getClassWrongQuestion() {
        return classWrongQuestion;
    }

    public void setClassWrongQuestion(long classWrongQuestion) {
        this.classWrongQuestion = classWrongQuestion;
    }

    public String getDayStr() {
        return dayStr;
    }

    /**
     * Must hold the same format that TimeUitl.formatDay produces, because loadHomepage compares
     * the two strings with equals; a null or empty value makes the cached copy be ignored.
     */
    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    @Override
    public String toString() {
        return "ClassHomepage{" +
                "teacherAssignHomework=" + teacherAssignHomework +
                ", weaknessKnowledge=" + weaknessKnowledge +
                ", studentSubmitHomework=" + studentSubmitHomework +
                ", classWrongQuestion=" + classWrongQuestion +
                ", dayStr='" + dayStr + '\'' +
                '}';
    }
}
