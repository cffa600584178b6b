/*
 * Grade data for one rule: the current count, the current medal name and image, and the level
 * list; the presenter overwrites currentImg with a compressed URL and sets the header text for
 * known codes.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

@NotProguard
public class UserGrade {

    /**
     * Header text, written by the presenter for known rule codes.
     */
    private String userNumberAdoption;
    private String currentImg;
    /**
     * The count compared with each level's num to decide which levels are reached.
     */
    private int currentNum;
    /**
     * An empty value means no level has been reached, which triggers the no-grade style.
     */
    private String currentMedalName;
    /**
     * Levels in list order; the presenter reuses these objects in its gradeList.
     */
    private List<Grade> medalList;
    public List<Grade> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<Grade> medalList) {
        this.medalList = medalList;
    }


    public String getUserNumberAdoption() {
        return userNumberAdoption;
    }

    public void setUserNumberAdoption(String userNumberAdoption) {
        this.userNumberAdoption = userNumberAdoption;
    }

    public String getCurrentImg() {
        return currentImg;
    }

    public void setCurrentImg(String currentImg) {
        this.currentImg = currentImg;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public String getCurrentMedalName() {
        return currentMedalName;
    }

    public void setCurrentMedalName(String currentMedalName) {
        this.currentMedalName = currentMedalName;
    }

    @Override
    public String toString() {
        return "UserGrade{" +
                "userNumberAdoption='" + userNumberAdoption + '\'' +
                ", currentImg='" + currentImg + '\'' +
                ", currentNum=" + currentNum +
                ", currentMedalName='" + currentMedalName + '\'' +
                ", medalList=" + medalList +
                '}';
    }
}
