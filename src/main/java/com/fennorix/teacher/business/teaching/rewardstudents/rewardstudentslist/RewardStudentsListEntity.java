/*
 * Holds one award rule as the server sends it and has no logic. The rule's id is a long and its
 * image is referred to by the string imageId.
 */
package com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 奖励规则 ("awardRuleList" of the award rules request): its id, name and image. type is true
 * for a fixed award and false for the custom award whose name the teacher types in.
 */
@NotProguard
public class RewardStudentsListEntity {
    /**
     * A long, so ids beyond the int range still fit.
     */
    private long awardRuleId;
    private String awardName;
    private String imageId;
    /**
     * Read through isType() and false until it is set.
     */
    private boolean type;

    public long getAwardRuleId() {
        return awardRuleId;
    }

    public void setAwardRuleId(long awardRuleId) {
        this.awardRuleId = awardRuleId;
    }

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

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
