/*
 * Describes one saved reply: its id, the channel, post, replying user and post owner, the ids it
 * answers to, and its text and creation time. TeacherTalkReplyActivity returns an instance to its
 * caller as the "info" result extra, which relies on the class being Serializable. The three
 * target ids start at 0L, while group, post, user and postUser stay null until set.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;

import java.io.Serializable;

public class TeacherTalkPostReplyInfo implements Serializable {
    /**
     * 回复Id
     */
    private Long replyId = 0L;

    /**
     * 主题信息
     * */
    private Channel group;

    /**
     * 主题帖子
     * */
    private Post post;

    /**
     * 发帖用户
     */
    private TeacherTalkUser user;

    /**
     * 主题用户
     * */
    private TeacherTalkUser postUser;

    /**
     * 要回复的评论id
     */
    private Long toReplyId = 0L;

    /**
     * 第二层评论要回复的用户id
     */
    private Long toUserId = 0L;

    /**
     * 第二层评论要回复的最上层评论id
     */
    private Long toParentId = 0L;

    /**
     * 回复内容
     */
    private String content = "";

    /**
     * 创建时间
     */
    private String createTime = "0";


    /**
     * replyId starts at 0L, so an instance built without it still returns a non-null Long.
     */
    public Long getReplyId() {
        return replyId;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public TeacherTalkUser getUser() {
        return user;
    }

    public void setUser(TeacherTalkUser user) {
        this.user = user;
    }

    public TeacherTalkUser getPostUser() {
        return postUser;
    }

    public void setPostUser(TeacherTalkUser postUser) {
        this.postUser = postUser;
    }

    public Long getToReplyId() {
        return toReplyId;
    }

    /**
     * Like the other id setters, setToReplyId stores null as given, replacing the 0L default.
     */
    public void setToReplyId(Long toReplyId) {
        this.toReplyId = toReplyId;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public Long getToParentId() {
        return toParentId;
    }

    public void setToParentId(Long toParentId) {
        this.toParentId = toParentId;
    }

    /**
     * content defaults to "" and createTime to "0"; unlike TeacherTalkCommentBusiness, getContent
     * has no empty-string guard, so a stored null is returned as null.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Channel getGroup() {
        return group;
    }

    public void setGroup(Channel group) {
        this.group = group;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * Prints every field, nesting the toString of group, post and both users; null references
     * print as "null".
     */
    @Override
    public String toString() {
        return "TeacherTalkPostReplyInfo{" +
                "replyId=" + replyId +
                ", group=" + group +
                ", post=" + post +
                ", user=" + user +
                ", postUser=" + postUser +
                ", toReplyId=" + toReplyId +
                ", toUserId=" + toUserId +
                ", toParentId=" + toParentId +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
