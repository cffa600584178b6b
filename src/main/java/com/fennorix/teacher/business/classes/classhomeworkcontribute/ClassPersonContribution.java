/*
 * Plain data holder without logic: every getter and setter only reads or writes its field, and
 * @NotProguard keeps the field names as they are.
 */
package com.fennorix.teacher.business.classes.classhomeworkcontribute;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 班级作业完成情况: one student of the "list" of the class homework completions, ranked by the
 * number of homework handed in.
 */
@NotProguard
public class ClassPersonContribution {

    /**
     * Text here, while PraiseRank holds the user id as a long, so ids from the two lists need
     * converting before they are compared.
     */
    private String userId;
    private String trueName;
    /**
     * 完成作业份数
     */
    private int finishCount;
    /**
     * 当前老师是否已点赞
     */
    private boolean spark;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public boolean isSpark() {
        return spark;
    }

    public void setSpark(boolean spark) {
        this.spark = spark;
    }
}
