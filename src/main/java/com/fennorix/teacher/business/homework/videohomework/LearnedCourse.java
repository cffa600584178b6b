/*
 * Holds the display values of one row, with the viewing time already as text, unlike
 * LearnedCourseBusiness, which carries raw seconds.
 */
package com.fennorix.teacher.business.homework.videohomework;

/**
 * 已学课程列表的一行: the student's name and head picture and the text of how long the course
 * was watched.
 */
public class LearnedCourse {
    private String name;
    /**
     * Kept as ready text; no parsing or unit is applied here.
     */
    private String learingTime;
    private String headUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLearingTime() {
        return learingTime;
    }

    public void setLearingTime(String learingTime) {
        this.learingTime = learingTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
