/*
 * Holds the data for one question: analysis, answer content and counts, a list of ExamSelect
 * choices, content, identifiers, correct result, the user's answer, a picture, an hml5 string, an
 * index, JSON and plain answers, and a list of ChildQuestion entries. clearAll nulls most of these
 * in one call; everything else is plain getters and setters. It does not implement Serializable,
 * so serializing it with Java serialization throws NotSerializableException.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

@NotProguard
public class QuestionData{

    private String analytical;
    private String answerContent;
    private String answerOptCnt;
    private String answerOptRitCnt;
    /**
     * Holds parsed ExamSelect choices, whereas ChildQuestion keeps its answerOption as a single
     * string.
     */
    private List<ExamSelect> answerOption;
    private String content;
    private String questionId;
    private String showTypeId;
    private String tqtid;
    private String correctResult;
    private String userAnswerOption;
    private String answerPic;
    private String hml5;
    /**
     * An int with no initializer, so it reads 0 until setIndex is called.
     */
    private int index;
    private String jsonAnswer;
    private String answer;
    private List<ChildQuestion> childQuestions;

    /**
     * Sets 13 fields to null, including answerOption and childQuestions, which drops the
     * references to those lists without emptying them. It leaves index, hml5, jsonAnswer and
     * answer unchanged, so after clearAll getIndex still returns the earlier index and getAnswer
     * the earlier answer.
     */
    public void clearAll(){

       analytical=null;
       answerContent=null;
       answerOptCnt=null;
       answerOptRitCnt=null;
       answerOption=null;
       content=null;
       questionId=null;
       showTypeId=null;
       tqtid=null;
       correctResult=null;
       userAnswerOption=null;
       answerPic=null;
       childQuestions=null;

    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up here.
     * Returns null if the list was never set or after clearAll.
     */
    public List<ChildQuestion> getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(List<ChildQuestion> childQuestions) {
        this.childQuestions = childQuestions;
    }

    public String getHml5() {
        return hml5;
    }

    public void setHml5(String hml5) {
        this.hml5 = hml5;
    }



    public void setAnalytical(String analytical) {
        this.analytical = analytical;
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

    public void setAnswerOption(List<ExamSelect> answerOption) {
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

    public void setAnswerPic(String answerPic) {
        this.answerPic = answerPic;
    }

    public String getAnalytical() {
        return analytical;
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

    public List<ExamSelect> getAnswerOption() {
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

    public String getAnswerPic() {
        return answerPic;
    }

}
