/*
 * Holds one reading question as plain String fields and hands them out through matching getters
 * and setters, with no parsing or checking of any value. The no-argument constructor starts every
 * field at "", so a fresh instance never returns null. A setter that is passed null stores null,
 * and the getter then returns it. Numeric-looking values such as the option counts stay text, so
 * any conversion is the caller's job. toString prints each field in declaration order for logging.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class ReadingQuestion {
    /**
     * Stored as a raw String: nothing in this class decodes it, so a caller that needs structured
     * answer data must parse it and cope with the "" default.
     */
    private String jsonAnswer;
    private String questionId;
    private String analytical;
    private String mediaUrl;
    private String questiontypename;
    private String tqtid;
    private String mediaType;
    private String content;
    private String subjectId;
    /**
     * Kept as text like answerOptCnt below; a caller converting either to a number must handle the
     * constructor's "" as well as anything a setter stored.
     */
    private String answerOptRitCnt;
    private String answer;
    private String answerContent;
    private String mainQusId;
    private String showTypeId;
    private String answerOptCnt;
    private String answerOption;
    private String mediaId;

    /**
     * Fills all seventeen fields with "" rather than leaving them null, so callers can concatenate
     * or compare the getters' results right after construction. Example: new
     * ReadingQuestion().getMediaUrl().length() is 0 and does not throw.
     */
    public ReadingQuestion() {
        this.jsonAnswer = "";
        this.questionId = "";
        this.analytical = "";
        this.mediaUrl = "";
        this.questiontypename = "";
        this.tqtid = "";
        this.mediaType = "";
        this.content = "";
        this.subjectId = "";
        this.answerOptRitCnt = "";
        this.answer = "";
        this.answerContent = "";
        this.mainQusId = "";
        this.showTypeId = "";
        this.answerOptCnt = "";
        this.answerOption = "";
        this.mediaId = "";
    }

    public String getJsonAnswer() {
        return jsonAnswer;
    }

    /**
     * Replaces the value with no check; passing null undoes the constructor's "" default for this
     * field, and every other setter behaves the same way.
     */
    public void setJsonAnswer(String jsonAnswer) {
        this.jsonAnswer = jsonAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnalytical() {
        return analytical;
    }

    public void setAnalytical(String analytical) {
        this.analytical = analytical;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getQuestiontypename() {
        return questiontypename;
    }

    public void setQuestiontypename(String questiontypename) {
        this.questiontypename = questiontypename;
    }

    public String getTqtid() {
        return tqtid;
    }

    public void setTqtid(String tqtid) {
        this.tqtid = tqtid;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getAnswerOptRitCnt() {
        return answerOptRitCnt;
    }

    public void setAnswerOptRitCnt(String answerOptRitCnt) {
        this.answerOptRitCnt = answerOptRitCnt;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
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

    public String getAnswerOptCnt() {
        return answerOptCnt;
    }

    public void setAnswerOptCnt(String answerOptCnt) {
        this.answerOptCnt = answerOptCnt;
    }

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Wraps each value in single quotes, so an empty field prints as '' and a null one as 'null'.
     * That lets a log line tell the constructor default apart from a value cleared through a
     * setter.
     */
    @Override
    public String toString() {
        return "ReadingQuestion{" +
                "jsonAnswer='" + jsonAnswer + '\'' +
                ", questionId='" + questionId + '\'' +
                ", analytical='" + analytical + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", questiontypename='" + questiontypename + '\'' +
                ", tqtid='" + tqtid + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", content='" + content + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", answerOptRitCnt='" + answerOptRitCnt + '\'' +
                ", answer='" + answer + '\'' +
                ", answerContent='" + answerContent + '\'' +
                ", mainQusId='" + mainQusId + '\'' +
                ", showTypeId='" + showTypeId + '\'' +
                ", answerOptCnt='" + answerOptCnt + '\'' +
                ", answerOption='" + answerOption + '\'' +
                ", mediaId='" + mediaId + '\'' +
                '}';
    }
}
