/*
 * Plain data holder for one row of the class popularity list, with getters and setters only and a
 * toString that prints all four fields on one line.
 */
package com.fennorix.teacher.business.classes.classpopularity;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * Description:班级人气排行中的一个学生
 */
@NotProguard
public class PraiseRank {

    /** 排名 */
    private int    rank;
    /**
     * A long, which stays 0 until set.
     */
    private long   userId;
    private String trueName;
    /** 被点赞数 */
    private int    bePraisedNum;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getBePraisedNum() {
        return bePraisedNum;
    }

    public void setBePraisedNum(int bePraisedNum) {
        this.bePraisedNum = bePraisedNum;
    }

    @Override
    public String toString() {
        // For rank 1, user 7, name A and 12 praises this gives PraiseRank{rank=1, userId=7,
        // trueName='A', bePraisedNum=12}.
        return "PraiseRank{" +
                "rank=" + rank +
                ", userId=" + userId +
                ", trueName='" + trueName + '\'' +
                ", bePraisedNum=" + bePraisedNum +
                '}';
    }
}
