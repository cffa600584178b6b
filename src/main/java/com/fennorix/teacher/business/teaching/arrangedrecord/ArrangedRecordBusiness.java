/*
 * Holds one assigned-homework record for one class as plain fields with getters and setters;
 * ArrangedRecordAdapter reads it to draw a row. The three display strings and name default to
 * empty text, and the adapter depends on the exact format of those display strings. The other
 * reference fields start null until set.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 布置作业记录实体类
 */
@NotProguard
public class ArrangedRecordBusiness {
    /**
     * 作业ID
     */
    private int relId;
    /**
     * 年级ID
     */
    private int gradeId = 0;
    /**
     * 截止日期
     */
    private String deadlineTime;
    /**
     * 布置时间
     */
    private String createTime;
    /**
     * 是否催交
     */
    private int isSendMsgStudent;
    /**
     * 是否签字
     */
    private int signature;
    /**
     * 作业类型
     */
    private int homeworkType;
    /**
     * 布置人数
     */
    private int memberTotal;
    /**
     * 班级人数
     */
    private int classNumber;
    /**
     * 班级ID
     */
    private int classId;
    /**
     * 语音文件路径
     */
    private String audioUrl;

    /**
     * 获取类型
     */
    private int getType;
    /**
     * 作业名
     */
    private String name = "";
    /**
     * 家长签字数量
     */
    private int signatureNum;
    /**
     * 上传数量
     */
    private int uploadNum;
    /**
     * 已批改数量
     */
    private int checkNum;
    /**
     * 班级名称
     */
    private String className;


    /**
     * Shown as-is and matched against three exact status texts in the adapter, which colours them
     * and uses one of them to decide whether the deadline has passed.
     */
    private String homeworkStatus = "";

    /**
     * Expected as a four-character label, then a count, a slash and a total. The adapter
     * highlights from index 4 up to the slash, so the text needs at least four characters before
     * the slash.
     */
    private String homeworkSubmitPeople = "";

    /**
     * Same label, count, slash and total layout as homeworkSubmitPeople; it is highlighted in the
     * error colour for homework types that show a correction count.
     */
    private String homeworkCorrectPeople = "";

    private int subjectId;

    /**
     * Null until setChapters is called, in which case toString prints null for it.
     */
    private List<ArrangedChapter> chapters;

    /**
     * Passed to every report and signature screen; most receive it as a String, the week exam
     * report as an int.
     */
    public int getRelId() {
        return relId;
    }

    public void setRelId(int relId) {
        this.relId = relId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Parsed by the adapter with the pattern yyyy-MM-dd HH:mm:ss before being shown as month-day.
     */
    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    /**
     * Read with the same pattern; the adapter compares the month-day of neighbouring records to
     * place date headers.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Sent unchanged as the isUrge extra when a row is tapped.
     */
    public int getIsSendMsgStudent() {
        return isSendMsgStudent;
    }

    public void setIsSendMsgStudent(int isSendMsgStudent) {
        this.isSendMsgStudent = isSendMsgStudent;
    }

    /**
     * The adapter shows the parent-signature row only when this equals 1, using signatureNum as
     * the count.
     */
    public int getSignature() {
        return signature;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public int getMemberTotal() {
        return memberTotal;
    }

    public void setMemberTotal(int memberTotal) {
        this.memberTotal = memberTotal;
    }

    public int getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(int classNumber) {
        this.classNumber = classNumber;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * This is the record's own value; the adapter takes the type extra from the shared homework,
     * not from here.
     */
    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSignatureNum() {
        return signatureNum;
    }

    public void setSignatureNum(int signatureNum) {
        this.signatureNum = signatureNum;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public String getHomeworkSubmitPeople() {
        return homeworkSubmitPeople;
    }

    public void setHomeworkSubmitPeople(String homeworkSubmitPeople) {
        this.homeworkSubmitPeople = homeworkSubmitPeople;
    }

    public String getHomeworkCorrectPeople() {
        return homeworkCorrectPeople;
    }

    public void setHomeworkCorrectPeople(String homeworkCorrectPeople) {
        this.homeworkCorrectPeople = homeworkCorrectPeople;
    }

    /**
     * May be null or empty, in which case the adapter shows a fallback label.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public List<ArrangedChapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<ArrangedChapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * Lists every field; chapters is rendered by the list's own toString, so that part of the
     * output depends on ArrangedChapter.
     */
    @Override
    public String toString() {
        return "ArrangedRecordBusiness{" +
                "relId=" + relId +
                ", gradeId=" + gradeId +
                ", deadlineTime='" + deadlineTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isSendMsgStudent=" + isSendMsgStudent +
                ", signature=" + signature +
                ", homeworkType=" + homeworkType +
                ", memberTotal=" + memberTotal +
                ", classNumber=" + classNumber +
                ", classId=" + classId +
                ", audioUrl='" + audioUrl + '\'' +
                ", getType=" + getType +
                ", name='" + name + '\'' +
                ", signatureNum=" + signatureNum +
                ", uploadNum=" + uploadNum +
                ", checkNum=" + checkNum +
                ", className='" + className + '\'' +
                ", homeworkStatus='" + homeworkStatus + '\'' +
                ", homeworkSubmitPeople='" + homeworkSubmitPeople + '\'' +
                ", homeworkCorrectPeople='" + homeworkCorrectPeople + '\'' +
                ", subjectId=" + subjectId +
                ", chapters=" + chapters +
                '}';
    }
}
