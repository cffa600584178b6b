/*
 * Records one student's result for one question as three Strings set through setters. There is no
 * explicit constructor, so each field stays null until it is set. toString prints all three fields
 * for logging.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class StudentAnswerInfo {
    private String questionId;
    private String correctResult;
    private String showTypeId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public void setShowTypeId(String showTypeId) {
        this.showTypeId = showTypeId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public String getShowTypeId() {
        return showTypeId;
    }

    /**
     * Quotes each value, so a field that was never set shows as 'null'.
     */
    @Override
    public String toString() {
        return "StudentAnswerInfo{" +
                "questionId='" + questionId + '\'' +
                ", correctResult='" + correctResult + '\'' +
                ", showTypeId='" + showTypeId + '\'' +
                '}';
    }
}
