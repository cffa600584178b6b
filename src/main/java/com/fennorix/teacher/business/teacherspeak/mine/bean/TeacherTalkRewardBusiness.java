/*
 * Records one reward: who gave it, who received it, on which post, how many 学米, and when. It is a
 * plain holder with getters and setters and no logic.
 */
package com.fennorix.teacher.business.teacherspeak.mine.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.Post;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkUser;

/**
 * 打赏列表项
 */
@NotProguard
public class TeacherTalkRewardBusiness {
    /**
     * 打赏用户
     */
    private TeacherTalkUser fromUser;
    /**
     * 被打赏用户
     */
    private TeacherTalkUser toUser;
    /**
     * 打赏所在的帖子实体
     */
    private Post post;
    /**
     * 打赏学米数
     */
    private int amount;
    /**
     * 打赏时间
     */
    private String createTime = "0";

    /**
     * Returns the giver, which is null unless set; check it before reading user fields.
     */
    public TeacherTalkUser getFromUser() {
        return fromUser;
    }

    public void setFromUser(TeacherTalkUser fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * Returns the receiver, which is also null unless set.
     */
    public TeacherTalkUser getToUser() {
        return toUser;
    }

    public void setToUser(TeacherTalkUser toUser) {
        this.toUser = toUser;
    }

    /**
     * Returns the rewarded post, which is null unless set.
     */
    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * Whole number of 学米; 0 until set.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Starts as the text "0" rather than null, so readers get a string even when the time is never
     * set.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
