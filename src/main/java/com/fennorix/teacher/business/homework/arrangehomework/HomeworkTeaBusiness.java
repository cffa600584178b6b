/*
 * Data holder for a homework's details as parsed from the homeworkTea key of the info reply.
 * ArrangeHomeworkPresenter copies only name and homeworkType from it into the view's
 * HomeworkInfoBusiness.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

@NotProguard
public class HomeworkTeaBusiness {

    private String name;//作业名称
    private int homeworkType;//作业类型
    private String homeworkDescribe;//作业说明
    /**
     * imgUrlList has no default here, so it stays null unless a setter or the response parser
     * fills it.
     */
    private List<String> imgUrlList;

    /**
     * getType is an int in this class, whereas HomeworkOfTeacherNew keeps a field of the same name
     * as a String.
     */
    private int getType;
    private long homeworkPlatformId;

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getHomeworkDescribe() {
        return homeworkDescribe;
    }

    public void setHomeworkDescribe(String homeworkDescribe) {
        this.homeworkDescribe = homeworkDescribe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    public long getHomeworkPlatformId() {
        return homeworkPlatformId;
    }

    public void setHomeworkPlatformId(long homeworkPlatformId) {
        this.homeworkPlatformId = homeworkPlatformId;
    }

    @Override
    public String toString() {
        // homeworkPlatformId is left out of this text form.
        return "HomeworkTeaBusiness{" +
                "name='" + name + '\'' +
                ", homeworkType=" + homeworkType +
                ", homeworkDescribe='" + homeworkDescribe + '\'' +
                ", imgUrlList=" + imgUrlList +
                ", getType=" + getType +
                '}';
    }
}
