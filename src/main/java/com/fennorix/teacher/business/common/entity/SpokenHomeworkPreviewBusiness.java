/*
 * Carries the data for previewing one spoken-homework question. Fields start as null because the
 * constructor sets nothing. Three getters reshape what they return: the question id comes back as
 * an int from StringUtil.toInt, and the media id and content come back as "" whenever
 * StringUtil.isEmpty holds for them. The other getters return the stored String unchanged, null
 * included.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class SpokenHomeworkPreviewBusiness {
    /**
     * Leaves every field null; only getMediaId and getContent hide that from callers.
     */
    public SpokenHomeworkPreviewBusiness() {
    }

    /**
     * Held as an unparsed String with no default, so getJsonAnswer returns null until a setter
     * runs.
     */
    private String jsonAnswer;
    private String questionId;
    private String analytical;
    private String answer;
    private String showTypeId;
    private String mediaType;
    private String mediaId;
    private String content;
    private String subjectId;

    public String getJsonAnswer() {
        return jsonAnswer;
    }

    public void setJsonAnswer(String jsonAnswer) {
        this.jsonAnswer = jsonAnswer;
    }

    /**
     * Returns an int made by StringUtil.toInt from the stored String, so the getter and setter
     * types differ.
     */
    public int getQuestionId() {
        return StringUtil.toInt(questionId);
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

    /**
     * Unlike getContent, this passes null straight through when no answer has been set, so callers
     * must check it themselves.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(String showTypeId) {
        this.showTypeId = showTypeId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Gives "" in place of mediaId whenever StringUtil.isEmpty is true for it; getContent does the
     * same for content.
     */
    public String getMediaId() {
        return StringUtil.isEmpty(new String[]{mediaId}) ? "" : mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Calling this on a fresh instance yields "" rather than null, because the null field goes
     * through the same empty check as mediaId.
     */
    public String getContent() {
        return StringUtil.isEmpty(new String[]{content}) ? "" : content;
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

}
