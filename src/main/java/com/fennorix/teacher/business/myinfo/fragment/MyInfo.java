/*
 * Holds the counts shown on the "mine" tab, parsed from the server response by
 * MyInfoPresenter.handleResponse, and hands them out as strings.
 */
package com.fennorix.teacher.business.myinfo.fragment;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.common.bean.GradeInfo;

/**
 * "我的"-学币、积分、荣誉等数据
 */
@NotProguard
public class MyInfo {

    private int totalPoints; // 总积分
    private int medal; // 荣誉
    private int xuemi; // 学币
    private GradeInfo incentiveGrade; // 等级信息

    /**
     * Returns the count as a decimal string, for example 120 becomes "120", so TextView.setText
     * shows it as text instead of treating the int as a resource ID.
     */
    public String getTotalPoints() {
        return "" + totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getMedal() {
        return "" + medal;
    }

    public void setMedal(int medal) {
        this.medal = medal;
    }

    public String getXuemi() {
        return "" + xuemi;
    }

    public void setXuemi(int xuemi) {
        this.xuemi = xuemi;
    }

    public GradeInfo getIncentiveGrade() {
        // Never returns null: when no grade was parsed it returns a new empty GradeInfo without
        // storing it, so each call in that case gets a separate object.
        return incentiveGrade == null ? new GradeInfo() : incentiveGrade;
    }

    public void setIncentiveGrade(GradeInfo incentiveGrade) {
        this.incentiveGrade = incentiveGrade;
    }

    @Override
    public String toString() {
        return "MyInfo{" +
                "totalPoints=" + totalPoints +
                ", medal=" + medal +
                ", xuemi=" + xuemi +
                ", incentiveGrade=" + incentiveGrade +
                '}';
    }
}
