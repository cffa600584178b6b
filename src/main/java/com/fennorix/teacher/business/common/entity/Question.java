/*
 * Holds one question as the app works with it: content, option list, analysis, correct result, the
 * user's serialized answer and answer beans, media type and id, and QuestionLeft and QuestionRight
 * lists. Two flags record whether the answer is kept and whether the question is loaded. Most
 * members are plain accessors. getQuestionId and getMediaType return an empty string when
 * StringUtil.isEmpty reports the stored value empty. cleareCache blanks the text fields but keeps
 * the identifiers and answer state. The class is Serializable and none of its fields is transient.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class Question implements Serializable {
    private String questionId;
    private String content;//题目
    private List<Options> optionsList;//当前选择项数据
    private String showTypeId;
    /**
     * Defaults to "0" rather than null, so a question never given a main question id still reports
     * "0".
     */
    private String mainQusId = "0";// 大题题目id
    private String aid;
    private String analytical;//解析
    private String correctResult;//正确答案
    /**
     * Starts as the text [] rather than null, so reading it before any answer is stored returns
     * that string.
     */
    private String userAnswerOption = "[]";//当前答案系列化数据
    private List<UserAnswer> userAnswerBeans;
    private String answer;
    private String questiontypename;
    private String c;
    private String jsonAnswer;
    private List<QuestionLeft> left;
    private List<QuestionRight> right;
    private String cacheAnswer;
    private String isAuto;
    private String subjectId;
    private int index;
    private String bigQuestionContent;
    private String mediaType;// 类型
    private String mediaId;
    /**
     * Both flags start false and change only through setIsRespond and setIsLoad.
     */
    private boolean isRespond = false;//当前答案是否保持
    private boolean isLoad=false;
    public boolean isLoad() {
        return isLoad;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }
    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isRespond() {
        return isRespond;
    }

    public void setIsRespond(boolean isRespond) {
        this.isRespond = isRespond;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getBigQuestionContent() {
        return bigQuestionContent;
    }

    public void setBigQuestionContent(String bigQuestionContent) {
        this.bigQuestionContent = bigQuestionContent;
    }

    public List<UserAnswer> getUserAnswerBeans() {
        return userAnswerBeans;
    }

    public void setUserAnswerBeans(List<UserAnswer> userAnswerBeans) {
        this.userAnswerBeans = userAnswerBeans;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Options> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(List<Options> optionsList) {
        this.optionsList = optionsList;
    }

    /**
     * Returns "" for any value StringUtil.isEmpty treats as empty. The stored field itself is not
     * changed.
     */
    public String getQuestionId() {
        return StringUtil.isEmpty(questionId) ? "" : questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getMainQusId() {
        return mainQusId;
    }

    public void setMainQusId(String mainQusId) {
        this.mainQusId = mainQusId;
    }

    public String getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(String showTypeId) {
        this.showTypeId = showTypeId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCorrectResult() {
        return correctResult;
    }

    public void setCorrectResult(String correctResult) {
        this.correctResult = correctResult;
    }

    public String getUserAnswerOption() {
        return userAnswerOption;
    }

    public void setUserAnswerOption(String userAnswerOption) {
        this.userAnswerOption = userAnswerOption;
    }

    public String getQuestiontypename() {
        return questiontypename;
    }

    public void setQuestiontypename(String questiontypename) {
        this.questiontypename = questiontypename;
    }

    public String getAnalytical() {
        return analytical;
    }

    public void setAnalytical(String analytical) {
        this.analytical = analytical;
    }

    public String getJsonAnswer() {
        return jsonAnswer;
    }

    public void setJsonAnswer(String jsonAnswer) {
        this.jsonAnswer = jsonAnswer;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public List<QuestionLeft> getLeft() {
        return left;
    }

    public void setLeft(List<QuestionLeft> left) {
        this.left = left;
    }

    public List<QuestionRight> getRight() {
        return right;
    }

    public void setRight(List<QuestionRight> right) {
        this.right = right;
    }

    public String getCacheAnswer() {
        return cacheAnswer;
    }

    public void setCacheAnswer(String cacheAnswer) {
        this.cacheAnswer = cacheAnswer;
    }

    /**
     * Sets content, jsonAnswer, analytical, answer, isAuto, subjectId and bigQuestionContent to
     * empty strings, not null. questionId, showTypeId, mainQusId, correctResult, userAnswerOption,
     * the lists, the media fields and the flags keep their values, so the question can still be
     * identified and its answer state read after clearing.
     */
    public void cleareCache() {
        content = "";
        jsonAnswer = "";
        analytical = "";
        answer = "";
        isAuto = "";
        subjectId = "";
        bigQuestionContent = "";
    }

    /**
     * Applies the same substitution as getQuestionId: an empty media type comes back as "".
     */
    public String getMediaType() {
        return StringUtil.isEmpty(mediaType) ? "" : mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Prints only questionId, showTypeId, isRespond and correctResult. It reads the fields
     * directly, so an empty id prints as stored rather than through getQuestionId.
     */
    @Override
    public String toString() {
        return "Question{" +
                "questionId='" + questionId + '\'' +
                ", showTypeId='" + showTypeId + '\'' +
                ", isRespond=" + isRespond +
                ", correctResult=" + correctResult +
                '}';
    }
}
