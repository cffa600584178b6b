/*
 * Holds one award group of the summary response, filled by response.getAsList from the
 * awardGroupList array; the presenter rewrites awardName in place before display.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewarddetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class RewardCommon {
    private String awardName;
    private long awardRuleId;
    private String imageId;
    private int awardSum;
    /**
     * Starts at 1 and keeps that value unless the parsed data or setType sets another.
     */
    private int type = 1;
    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public long getAwardRuleId() {
        return awardRuleId;
    }

    public void setAwardRuleId(long awardRuleId) {
        this.awardRuleId = awardRuleId;
    }

    public int getAwardSum() {
        return awardSum;
    }

    public void setAwardSum(int awardSum) {
        this.awardSum = awardSum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
