/*
 * Carries the fields of one child question: its content, answer option text and counts,
 * identifiers, display type, correct result and the user's answer in several forms (option string,
 * HTML, JSON and plain). Apart from getHtmlUserAnswer it is a plain getter and setter holder. It
 * does not implement Serializable and has no toString.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class ChildQuestion {

    private String answerContent;
    private String answerOptCnt;
    private String answerOptRitCnt;
    private String answerOption;
    private String content;
    private String questionId;
    private String showTypeId;
    private String tqtid;
    private String correctResult;
    /**
     * Can be reset by getHtmlUserAnswer as well as by its own setter, so a value set here is lost
     * once the HTML answer is read while htmlUserAnswer is null.
     */
    private String userAnswerOption;
    private String htmlUserAnswer;
    private String jsonAnswer;
    private String answer;

    /**
     * Reading the HTML answer has a side effect: when htmlUserAnswer is null, userAnswerOption is
     * set to null before returning. Call order therefore matters. For example, with htmlUserAnswer
     * null and userAnswerOption set to [1], getUserAnswerOption returns [1] if called first, but
     * returns null if called after this getter.
     */
    public String getHtmlUserAnswer() {
        if (htmlUserAnswer == null) {
            userAnswerOption = null;
        }
        return htmlUserAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getJsonAnswer() {
        return jsonAnswer;
    }

    public void setJsonAnswer(String jsonAnswer) {
        this.jsonAnswer = jsonAnswer;
    }

    public void setHtmlUserAnswer(String htmlUserAnswer) {
        this.htmlUserAnswer = htmlUserAnswer;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerOptCnt(String answerOptCnt) {
        this.answerOptCnt = answerOptCnt;
    }

    public void setAnswerOptRitCnt(String answerOptRitCnt) {
        this.answerOptRitCnt = answerOptRitCnt;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setShowTypeId(String showTypeId) {
        this.showTypeId = showTypeId;
    }

    public void setTqtid(String tqtid) {
        this.tqtid = tqtid;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public void setUserAnswerOption(String userAnswerOption) {
        this.userAnswerOption = userAnswerOption;
    }


    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerOptCnt() {
        return answerOptCnt;
    }

    public String getAnswerOptRitCnt() {
        return answerOptRitCnt;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getShowTypeId() {
        return showTypeId;
    }

    public String getTqtid() {
        return tqtid;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public String getUserAnswerOption() {
        return userAnswerOption;
    }

}
