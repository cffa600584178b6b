/*
 * Flattened form of one comment for list display: author and optional target user, text, time,
 * flags marking a second-level reply and the last one in its group, a count string, a last reply
 * id, and a link back to the first-level comment. getContent and getCountSize replace null or
 * empty values with "" and "0", so display code always gets a string from them.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 帖子评论Business
 *
 */
public class TeacherTalkCommentBusiness implements Serializable {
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
     * 是否为二级评论
     */
    private boolean isSecondComment = false;
    /**
     * 是否为最后楼层
     */
    private boolean isLastSecondComment = false;
    /**
     * 是否大于3条
     */
    private String countSize = "0";
    /**
     * 回复最后Id
     */
    private Long lastId = 0L;

    /**
     * Reference to another instance of this class, null unless set; toString leaves it out, so
     * printing a reply does not also print the comment it points to.
     */
    private TeacherTalkCommentBusiness firsCommentBusiness;

    public TeacherTalkCommentBusiness getFirsCommentBusiness() {
        return firsCommentBusiness;
    }

    public void setFirsCommentBusiness(TeacherTalkCommentBusiness firsCommentBusiness) {
        this.firsCommentBusiness = firsCommentBusiness;
    }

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

    /**
     * Null and empty both map to "", so a stored null from setContent is never seen by callers.
     */
    public String getContent() {
        if (TextUtils.isEmpty(content))
            return "";
        else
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

    public boolean isSecondComment() {
        return isSecondComment;
    }

    public void setSecondComment(boolean secondComment) {
        isSecondComment = secondComment;
    }

    public boolean isLastSecondComment() {
        return isLastSecondComment;
    }

    public void setLastSecondComment(boolean lastSecondComment) {
        isLastSecondComment = lastSecondComment;
    }

    /**
     * Null or empty becomes "0"; any other text, numeric or not, is returned unchanged.
     */
    public String getCountSize() {
        return TextUtils.isEmpty(countSize) ? "0" : countSize;
    }

    public void setCountSize(String countSize) {
        this.countSize = countSize;
    }

    /**
     * lastId starts at 0L and, unlike content and countSize, its getter has no null guard.
     */
    public Long getLastId() {
        return lastId;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }

    /**
     * Nested users are printed through their own toString, and a null one prints as "null".
     */
    @Override
    public String toString() {
        return "TeacherTalkCommentBusiness{" +
                "replyId=" + replyId +
                ", user=" + user +
                ", toUser=" + toUser +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isSecondComment=" + isSecondComment +
                ", isLastSecondComment=" + isLastSecondComment +
                ", countSize='" + countSize + '\'' +
                ", lastId=" + lastId +
                '}';
    }
}
