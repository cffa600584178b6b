/*
 * Maps a class notice as the server sends it, with two nested holders: one for the class and one
 * for each receiver. readNum and totalNum arrive alongside the receivers list. Nothing here
 * derives one from the other or checks that they agree.
 */
package com.fennorix.teacher.business.teaching.classnotice;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

/**
 * 班内通知 as the server sends it ("banhaiNotice" of the notice detail, "list" of the notice
 * records): the text, the image and audio addresses, the sending time ("yyyy-MM-dd HH:mm:ss"),
 * the class, how many of the receivers have read it, and the receivers.
 */
@NotProguard
public class ClassNoticeCommonEntity {
    /**
     * Notice id; 0 until set.
     */
    private long noticeId;
    private String content;
    /**
     * Image addresses. The list is null until set, so readers check for both null and empty before
     * showing media; the same applies to audios.
     */
    private List<String> images;
    private List<String> audios;
    /**
     * Kept as text in the format given above. No parsing happens here.
     */
    private String createTime;
    /**
     * Read count out of totalNum, for example 12 of 40. They are two separate ints, so any ratio
     * must check that totalNum > 0 first.
     */
    private int readNum;
    private int totalNum;
    /**
     * Nested class holder; null unless set, so check it before calling getClassName.
     */
    private BanhaiClass banhaiClass;
    /**
     * Each receiver carries its own read flag, so readers and non-readers can be listed apart.
     */
    private List<ReceiversInFo> receivers;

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

    public BanhaiClass getBanhaiClass() {
        return banhaiClass;
    }

    public void setBanhaiClass(BanhaiClass banhaiClass) {
        this.banhaiClass = banhaiClass;
    }

    public List<ReceiversInFo> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<ReceiversInFo> receivers) {
        this.receivers = receivers;
    }

    /**
     * 通知发往的班级
     */
    @NotProguard
    public static class BanhaiClass {
        /**
         * Class name; the only field of this holder.
         */
        private String className;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }

    /**
     * 通知的接收人; status is true once the receiver has read the notice.
     */
    @NotProguard
    public static class ReceiversInFo {
        private long userId;
        private String trueName;
        /**
         * false by default, so a receiver whose status is never set counts as unread.
         */
        private boolean status;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
