/*
 * Model of one level in a grade ladder: the level's name, required count and images as sent, plus
 * the unit, progress and reached/shown flags that the presenter fills in before the list is
 * displayed.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 等级信息的model
 */

@NotProguard
public class Grade {

    private String medalName;//勋章名称
    /**
     * Count required to reach this level; the presenter marks the level reached when the user's
     * current count is at least this value.
     */
    private int num;//达到数
    private String img;
    /**
     * Small image URL, which the presenter replaces with a compressed resource URL at size 200.
     */
    private String sImg;
    private String gradeUnitName;//单位
    /**
     * Whole-number percent towards the next level, e.g. 66 for 66%; stays 0 unless the presenter
     * sets it.
     */
    private int currentGradeProgress;//当前等级进度，实际例如 66%
    /**
     * True by default; the presenter turns it off for the last level, which has no next level to
     * progress to.
     */
    private boolean isShowGradeProgress = true;
    /**
     * False by default; set to true by the presenter for each level the user has reached.
     */
    private boolean isAchieveGrade = false;

    private int totalNum;//总数

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getsImg() {
        return sImg;
    }

    public void setsImg(String sImg) {
        this.sImg = sImg;
    }

    /**
     * Returns display text rather than the number: the count followed by "人达到" ("people reached"),
     * e.g. 12 gives "12人达到", although the setter takes an int.
     */
    public String getTotalNum() {
        return  totalNum + "人达到";
    }

    public int getCurrentGradeProgress() {
        return currentGradeProgress;
    }

    public void setCurrentGradeProgress(int currentGradeProgress) {
        this.currentGradeProgress = currentGradeProgress;
    }

    public String getGradeUnitName() {
        return gradeUnitName;
    }

    public void setGradeUnitName(String gradeUnitName) {
        this.gradeUnitName = gradeUnitName;
    }

    public boolean isAchieveGrade() {
        return isAchieveGrade;
    }

    public void setAchieveGrade(boolean achieveGrade) {
        isAchieveGrade = achieveGrade;
    }

    public boolean isShowGradeProgress() {
        return isShowGradeProgress;
    }

    public void setShowGradeProgress(boolean showGradeProgress) {
        isShowGradeProgress = showGradeProgress;
    }

    @Override
    public String toString() {
        return "Grade{" +
                "currentGradeProgress=" + currentGradeProgress +
                ", gradeUnitName='" + gradeUnitName + '\'' +
                ", isShowGradeProgress=" + isShowGradeProgress +
                ", isAchieveGrade=" + isAchieveGrade +
                ", totalNum=" + totalNum +
                ", medalName='" + medalName + '\'' +
                ", num=" + num +
                ", img='" + img + '\'' +
                ", sImg='" + sImg + '\'' +
                '}';
    }
}
