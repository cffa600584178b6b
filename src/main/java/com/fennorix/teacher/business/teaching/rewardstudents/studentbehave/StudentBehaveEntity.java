/*
 * Holds one row of the class's award ranking exactly as it is sent, with no logic.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.studentbehave;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 学生表现排行的一行 ("awardList" of the class rank request): the student's rank in the class,
 * name, id and number of awards received.
 */
@NotProguard
public class StudentBehaveEntity {
    /**
     * Comes from the server and is not computed from awardSum here.
     */
    private int rank;
    /**
     * A long, but PersonalRewardDetailActivity reads "userId" with getStringExtra, so this value
     * must be passed to it as a String.
     */
    private long userId;
    private String trueName;
    private int awardSum;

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

    public int getAwardSum() {
        return awardSum;
    }

    public void setAwardSum(int awardSum) {
        this.awardSum = awardSum;
    }
}
