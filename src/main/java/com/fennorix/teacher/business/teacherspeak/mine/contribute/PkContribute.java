/*
 * One ranking row: user id, name, levels passed, right answers and a praised flag. The first four
 * are plain values. spark is the only one meant to change on the client, so any reload that
 * rebuilds the rows must set the flag again.
 */
package com.fennorix.teacher.business.teacherspeak.mine.contribute;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 闯关&PK 贡献榜的一行, from the "list" answer of the class break ranks request.
 */
@NotProguard
public class PkContribute {
    /**
     * User id of the row; 0 until set.
     */
    private long userId;
    private String trueName;
    /**
     * 闯关数
     */
    private int breakLevel;
    /**
     * 答对题数
     */
    private int rightSum;
    /**
     * 是否已点赞, set from the praise cache after loading
     */
    private boolean spark;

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

    public int getBreakLevel() {
        return breakLevel;
    }

    public void setBreakLevel(int breakLevel) {
        this.breakLevel = breakLevel;
    }

    public int getRightSum() {
        return rightSum;
    }

    public void setRightSum(int rightSum) {
        this.rightSum = rightSum;
    }

    /**
     * Defaults to false, so a row reads as not praised until setSpark(true) is called.
     */
    public boolean isSpark() {
        return spark;
    }

    /**
     * The only way this class changes the praised flag.
     */
    public void setSpark(boolean spark) {
        this.spark = spark;
    }
}
