/*
 * LitePal row storing a rule type and a medal count for one user. MineMedalActivity compares these
 * saved counts with freshly loaded ones by list position to detect a newly earned medal, then
 * replaces the user's saved rows.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import org.litepal.crud.DataSupport;

/**
 * 勋章类型
 */
@NotProguard
public class MedalType extends DataSupport {
    private String ruleType;
    private int bMedalNum;
    /**
     * Matched by the "userID = ?" queries that read and delete one user's rows.
     */
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public int getbMedalNum() {
        return bMedalNum;
    }

    public void setbMedalNum(int bMedalNum) {
        this.bMedalNum = bMedalNum;
    }

    @Override
    public String toString() {
        return "MedalType{" +
                "ruleType='" + ruleType + '\'' +
                ", bMedalNum=" + bMedalNum +
                ", userID='" + userID + '\'' +
                '}';
    }
}
