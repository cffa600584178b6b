/*
 * Holds one user's answer to one question as plain fields: the serialized answer option string,
 * the question and aid identifiers, the correct result, the display type, a selection flag and an
 * index. There is no logic beyond getters, setters and toString. It implements Serializable so
 * instances can be written and read through Java serialization.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class Answer implements Serializable {
    private String userAnswerOption;//当前答案系列化数据
    private String questionId;
    private String aid;
    private String correctResult;//正确答案
    private String showTypeId;
    /**
     * Starts false and changes only through setIsSelect; index likewise reads 0 until setIndex is
     * called.
     */
    private boolean isSelect = false;//是否选中
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setUserAnswerOption(String userAnswerOption) {
        this.userAnswerOption = userAnswerOption;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public void setShowTypeId(String showTypeId) {
        this.showTypeId = showTypeId;
    }

    public String getUserAnswerOption() {
        return userAnswerOption;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAid() {
        return aid;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public String getShowTypeId() {
        return showTypeId;
    }

    /**
     * Prints every field, including the selection flag and index, so one call shows the whole
     * answer in a log. A null string appears as null inside the quotes.
     */
    @Override
    public String toString() {
        return "Answer{" +
                "userAnswerOption='" + userAnswerOption + '\'' +
                ", questionId='" + questionId + '\'' +
                ", aid='" + aid + '\'' +
                ", correctResult='" + correctResult + '\'' +
                ", showTypeId='" + showTypeId + '\'' +
                ", isSelect=" + isSelect +
                ", index=" + index +
                '}';
    }
}
