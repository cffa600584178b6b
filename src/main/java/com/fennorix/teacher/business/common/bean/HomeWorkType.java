/*
 * A plain holder of three string fields and one int describing a homework item, with getters,
 * setters and a toString that covers only part of the state.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class HomeWorkType {
    /**
     * The field is named getType, so its accessors are getGetType and setGetType.
     */
    private String getType; //学生作答状况
    private String isUploadAnswer; //教师是否上传标准答案
    private String homeworkAnswerID; //作业答案ID
    /**
     * An int, so it reads 0 until setHomeworkType runs.
     */
    private int homeworkType; //作业类型

    public String getHomeworkAnswerID() {
        return homeworkAnswerID;
    }

    public void setHomeworkAnswerID(String homeworkAnswerID) {
        this.homeworkAnswerID = homeworkAnswerID;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public void setIsUploadAnswer(String isUploadAnswer) {
        this.isUploadAnswer = isUploadAnswer;
    }

    public String getGetType() {
        return getType;
    }

    public String getIsUploadAnswer() {
        return isUploadAnswer;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    @Override
    public String toString() {
        // Lists only getType and isUploadAnswer. homeworkAnswerID and homeworkType are left out of
        // the output.
        return "HomeWorkType{" +
                "getType='" + getType + '\'' +
                ", isUploadAnswer='" + isUploadAnswer + '\'' +
                '}';
    }
}
