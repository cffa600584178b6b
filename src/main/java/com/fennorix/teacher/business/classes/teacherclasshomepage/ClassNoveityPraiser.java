/*
 * Plain data holder with no logic beyond its getters and setters; @NotProguard keeps userId and
 * trueName under these names in the built app.
 */
package com.fennorix.teacher.business.classes.teacherclasshomepage;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 新鲜事的点赞者: one entry of a news item's "praises" list.
 */
@NotProguard
public class ClassNoveityPraiser {

    /**
     * 点赞者用户编号
     */
    private long userId;
    /**
     * 点赞者真实姓名
     */
    private String trueName;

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
}
