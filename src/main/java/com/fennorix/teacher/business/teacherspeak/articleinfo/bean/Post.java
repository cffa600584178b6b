package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 主题帖子 as it appears inside a reply, praise or reward: the post that was answered, praised or
 * rewarded, with its author.
 */
@NotProguard
public class Post implements Serializable {
    /**
     * 帖子Id
     */
    private long postId;
    /**
     * 帖子标题
     */
    private String title = "";
    /**
     * 发帖用户
     */
    private TeacherTalkUser user;
    /**
     * 创建时间
     */
    private String createTime = "0";

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TeacherTalkUser getUser() {
        return user;
    }

    public void setUser(TeacherTalkUser user) {
        this.user = user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "Post{" +
                "postId=" + postId +
                ", title='" + title + '\'' +
                ", user=" + user +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
