/*
 * Holds one activity reward tier as plain fields with getters and setters, and checks whether a
 * given activity total reaches the tier's threshold.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class ActiveTaskEntity {
    private String ruleCode;
    private int activeNum;
    private int awarded;
    private int points;
    private int xueMi;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public int getAwarded() {
        return awarded;
    }

    public void setAwarded(int awarded) {
        this.awarded = awarded;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getXueMi()
    {
        return xueMi;
    }

    public void setXueMi(int xueMi)
    {
        this.xueMi = xueMi;
    }


    /**
     * True when the passed total is at least this tier's activeNum; with a threshold of 50, totals
     * of 50 or 60 give true and 40 gives false.
     */
    public boolean isShowReceive(int activeNum)
    {
        return activeNum == this.getActiveNum() || activeNum > this.getActiveNum();
    }

}
