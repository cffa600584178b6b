/*
 * Holds the teacher-side detail of one homework as the presenter builds it from the server
 * response, with its send records kept as a list of nested SendListEntity objects. Every field has
 * a plain getter and setter with no checks, so values come back exactly as they were set. Both
 * classes implement Serializable, so a filled bean can travel in an Intent or Bundle as long as
 * its lists are serializable too.
 */
package com.fennorix.teacher.business.homework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 老师的作业详情里面的实体
 */
@NotProguard
public class TeaOfhomeworkDetail implements Serializable {

    private String name;
    private String homeworkDescribe;
    /**
     * Holds display text, not the raw millisecond value: the presenter stores the output of
     * formatTime here, which is empty when parsing failed.
     */
    private String createTime;
    /**
     * Kept as an int, unlike the other codes; the presenter converts the response string with
     * StringUtil.toInt.
     */
    private int homeworkType;
    private String getType;
    private String chapterId;
    private String chapterName;
    private String creatorName;
    private String homeworkId;
    /**
     * Filled directly from the response's homeworkList entries, with no empty check.
     */
    private List<String> homeworkList;
    /**
     * The presenter sets this on both of its branches, using a new empty ArrayList when the
     * response list is reported empty.
     */
    private List<SendListEntity> sendListEntities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SendListEntity> getSendListEntities() {
        return sendListEntities;
    }

    public void setSendListEntities(List<SendListEntity> sendListEntities) {
        this.sendListEntities = sendListEntities;
    }

    public String getHomeworkDescribe() {
        return homeworkDescribe;
    }

    public void setHomeworkDescribe(String homeworkDescribe) {
        this.homeworkDescribe = homeworkDescribe;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public List<String> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(List<String> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    /**
     * One entry per send record of the homework; the presenter builds these from the response's
     * sendList.
     */
    @NotProguard
    public static class SendListEntity implements Serializable {
        private String createTime;
        /**
         * A count kept as text, so a reader must parse it before doing any arithmetic with it.
         */
        private String noUploadAnswerNum;
        private String deadlineTime;
        private String relId;
        private String classID;
        private String className;
        private boolean issubmit;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNoUploadAnswerNum() {
            return noUploadAnswerNum;
        }

        public void setNoUploadAnswerNum(String noUploadAnswerNum) {
            this.noUploadAnswerNum = noUploadAnswerNum;
        }

        public String getDeadlineTime() {
            return deadlineTime;
        }

        public void setDeadlineTime(String deadlineTime) {
            this.deadlineTime = deadlineTime;
        }

        public String getRelId() {
            return relId;
        }

        public void setRelId(String relId) {
            this.relId = relId;
        }

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public boolean issubmit() {
            return issubmit;
        }

        public void setIssubmit(boolean issubmit) {
            this.issubmit = issubmit;
        }
    }
}
