/*
 * Holds one entry of a praise list: the user who praised, the post that was praised, a creation
 * time kept as a string, and the praise id. Each accessor reads or replaces its field without
 * checks. createTime starts as "0" and praiseId as 0L until set, and toString prints all four
 * fields.
 */
package com.fennorix.teacher.business.teacherspeak.mine.bean;

import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.Post;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkUser;

/**
 * 点赞列表项
 */
public class TeacherTalkPraiseBusiness {
    /**
     * 创建点赞用户
     */
    private TeacherTalkUser user;
    /**
     * 点赞所在的帖子实体
     */
    private Post post;
    /**
     * 点赞创建时间
     */
    private String createTime="0";
    /**
     * 点赞ID
     */
    private Long praiseId=0L;

    public TeacherTalkUser getUser() {
        return user;
    }

    public void setUser(TeacherTalkUser user) {
        this.user = user;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(Long praiseId) {
        this.praiseId = praiseId;
    }

    /**
     * User and post are appended through their own toString, so a null one prints as the text null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "TeacherTalkPraiseBusiness{" +
                "praiseId=" + praiseId +
                ", user=" + user +
                ", post=" + post +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
