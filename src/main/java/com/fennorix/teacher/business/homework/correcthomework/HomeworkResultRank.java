/*
 * Serializable bean for one row of the results ranking. Rank, id, name and rate arrive as text,
 * and the answer counts as a list of Doubles read by correct-type index. It has no logic beyond
 * its accessors.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 作业成绩排行的一行. queCorrectTypeArray counts the student's answers by correct type: index 1
 * wrong, 2 half right, 3 right.
 */
@NotProguard
public class HomeworkResultRank implements Serializable {
    /**
     * Kept as text, so sorting rows by it needs a numeric parse; "10" sorts before "2" as a
     * string.
     */
    private String rankNum;
    private String userID;
    private String userName;
    /** 正确率, in percent */
    private String correctRate;
    /**
     * Reading index 3 needs four entries, and a shorter list throws IndexOutOfBoundsException. The
     * counts are Doubles, so use intValue() to display them.
     */
    private List<Double> queCorrectTypeArray;

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public List<Double> getQueCorrectTypeArray() {
        return queCorrectTypeArray;
    }

    public void setQueCorrectTypeArray(List<Double> queCorrectTypeArray) {
        this.queCorrectTypeArray = queCorrectTypeArray;
    }
}
