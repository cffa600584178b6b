/*
 * Plain holder for one homework list record: private fields with matching getters and setters and
 * no logic or validation. Numeric fields read 0 and strings read null until set. Every getter
 * returns the field exactly as it was last set.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * @Description 精品课程列表bussiness
 */
@NotProguard
public class VideoHomeworkFineBusiness {
    private String homeworkDescribe;
    private int    homeworkType;
    private long   id;
    private String name;
    /**
     * Numeric video id, unlike courseResId, which is kept as a string.
     */
    private long videoId;
    public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	/**
	 * Declared between accessors; it is still an ordinary field with its own getter and setter
	 * further down.
	 */
	private String courseResId;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHomeworkDescribe() {
		return homeworkDescribe;
	}
	public void setHomeworkDescribe(String homeworkDescribe) {
		this.homeworkDescribe = homeworkDescribe;
	}
	public String getCourseResId() {
		return courseResId;
	}
	public void setCourseResId(String courseResId) {
		this.courseResId = courseResId;
	}
	public int getHomeworkType() {
		return homeworkType;
	}
	public void setHomeworkType(int homeworkType) {
		this.homeworkType = homeworkType;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
    
}
