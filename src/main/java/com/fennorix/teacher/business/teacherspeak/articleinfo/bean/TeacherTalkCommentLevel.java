/*
 * Tree form of a comment: each node carries its author, optional target user, text and time, and
 * postReplys holds child nodes of the same type, so a first-level comment and its replies form one
 * nested structure.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherTalkCommentLevel implements Serializable {
    /**
     * 评论Id
     */
    private Long replyId = 0L;

    /**
     * 评论用户信息
     */
    private TeacherTalkUser user;
    /**
     * 修改至评论用户信息（二级评论）
     */
    private TeacherTalkUser toUser;
    /**
     * 评论内容
     */
    private String content = "";
    /**
     * 评论时间
     */
    private String createTime = "0";


    /**
     * 回复集合
     */
    private List<TeacherTalkCommentLevel> postReplys;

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

    public TeacherTalkUser getToUser() {
        return toUser;
    }

    public void setToUser(TeacherTalkUser toUser) {
        this.toUser = toUser;
    }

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

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller affect this node;
     * it is null until setPostReplys is called, since the field has no initializer.
     */
    public List<TeacherTalkCommentLevel> getPostReplys() {
        return postReplys;
    }

    public void setPostReplys(List<TeacherTalkCommentLevel> postReplys) {
        this.postReplys = postReplys;
    }

    @Override
    public String toString() {
        // Includes postReplys, so printing a node also prints every nested reply through
        // List.toString, one level after another.
        return "TeacherTalkCommentLevel{" +
                "replyId=" + replyId +
                ", user=" + user +
                ", toUser=" + toUser +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", postReplys=" + postReplys +
                '}';
    }
}
