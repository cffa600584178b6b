/*
 * Describes one medal tier as the server sends it. Nothing here decides whether it is earned or
 * which icon to show; that follows from num and hasNum in the code that uses it.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One medal tier of a category: its name, the icons while not yet earned (img) and once earned
 * (bImg), the count it needs (num), how often the teacher has it (hasNum) and how many users
 * have earned it (totalNum).
 */
@NotProguard
public class Medal {
    private String medalName;
    private String img;
    private String bImg;
    private int num;
    private int hasNum;
    private int totalNum;

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBImg() {
        return bImg;
    }

    public void setBImg(String bImg) {
        this.bImg = bImg;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getHasNum() {
        return hasNum;
    }

    public void setHasNum(int hasNum) {
        this.hasNum = hasNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    @Override
    public String toString() {
        // Leaves both picture addresses out, so a log shows only the name and counts, e.g.
        // Medal{medalName='x', num=10, hasNum=2, totalNum=500}.
        return "Medal{" +
                "medalName='" + medalName + '\'' +
                ", num=" + num +
                ", hasNum=" + hasNum +
                ", totalNum=" + totalNum +
                '}';
    }
}
