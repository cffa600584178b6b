/*
 * One row of the notice records. It flattens the class into className and keeps the id, text,
 * time, read counts and media lists, with plain getters and setters and no logic.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import java.util.List;

/**
 * 班内通知记录的一行 (made by ClassNoticeRecordModel from the server's notices).
 */
public class ClassNoticeRecordEntity {
    /**
     * The only field that identifies the notice; 0 until set.
     */
    private long noticeId;
    private String content;
    private String createTime;
    /**
     * A plain string here, where ClassNoticeCommonEntity nests it in BanhaiClass.
     */
    private String className;
    /**
     * Paired with totalNum, for example 12 of 40 read. Both start at 0, so check totalNum before
     * dividing.
     */
    private int readNum;
    private int totalNum;
    /**
     * Image addresses; null until set. The audio list below follows the same rule.
     */
    private List<String> images;
    private List<String> audios;

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getAudios() {
        return audios;
    }

    public void setAudios(List<String> audios) {
        this.audios = audios;
    }
}
