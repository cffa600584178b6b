/*
 * Carries the fields the detail page shows: text, media lists, time, read counts and receivers. It
 * reuses ClassNoticeCommonEntity.ReceiversInFo rather than a type of its own. Unlike the common
 * entity it holds no id and no class, and it has no logic.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticedetail;

import com.fennorix.teacher.business.teaching.classnotice.ClassNoticeCommonEntity;

import java.util.List;

/**
 * 班内通知详情 as the detail page shows it (made by ClassNoticeDetailModel from the server's
 * notice).
 */
public class ClassNoticeDetailEntity {
    /**
     * Notice text; null until set.
     */
    private String content;
    /**
     * Image addresses; null until set. The audios below follow the same rule.
     */
    private List<String> images;
    private List<String> audios;
    /**
     * Time kept as text; nothing here formats it.
     */
    private String createTime;
    /**
     * Paired with totalNum, for example 12 of 40 read. Check totalNum > 0 before dividing.
     */
    private int readNum;
    private int totalNum;
    /**
     * Shares the nested receiver type, so any change to ReceiversInFo changes what this page holds
     * too.
     */
    private List<ClassNoticeCommonEntity.ReceiversInFo> receivers;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public List<ClassNoticeCommonEntity.ReceiversInFo> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<ClassNoticeCommonEntity.ReceiversInFo> receivers) {
        this.receivers = receivers;
    }
}
