package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 教师说用户: the author of a post, comment, praise or reward. Serializable because comments that
 * hold it are passed between screens as extras.
 */
@NotProguard
public class TeacherTalkUser implements Serializable {
    /**
     * 用户Id
     */
    private long userId;
    /**
     * 真实姓名
     */
    private String trueName = "";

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

    @Override
    public String toString() {
        return "TeacherTalkUser{" +
                "userId=" + userId +
                ", trueName='" + trueName + '\'' +
                '}';
    }
}
