/*
 * Carries one video homework from the list on to the arranging step. It does no work itself, and
 * which fields are filled depends on where it was built.
 */
package com.fennorix.teacher.business.homework.videohomework;

/**
 * 作业精品: one video homework as the list shows it and as it is handed on to be arranged.
 * homeworkId is known only once the video was collected as the teacher's homework.
 */
public class VideoHomeworkFine {
    /**
     * Null until set, so a video not yet collected as homework can be told by it.
     */
    private String homeworkId;
    private String homeworkName;
    private int homeworkType;
    /**
     * Kept apart from homeworkId, because the video is named by videoId even before it becomes a
     * homework.
     */
    private long videoId;
    /** 视频封面 */
    private String videoImgUrl;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }
}
