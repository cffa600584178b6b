/*
 * Holds one of the user's own posts with its title, review status, time and four counters.
 * getStatusStr turns the status code into the row's label.
 */
package com.fennorix.teacher.business.teacherspeak.mine.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 我的发表: one of the user's own posts, from the "postList" answer of the user's posts request.
 */
@NotProguard
public class MinePost {
    private long postId;
    /**
     * Starts as "" rather than null, so a post never given a title reads as an empty string.
     */
    private String title = "";
    /**
     * 0 审核中, 1 已发表 (as the detail screen reads it); other values are not published
     */
    private int status;
    /**
     * Starts as the text "0" rather than null, so readers always get a string when it is never
     * set.
     */
    private String createTime = "0";
    /**
     * Raw counters; all start at 0.
     */
    private int replyCount;
    private int favoriteCount;
    private int rewardCount;
    private int praiseCount;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 状态文字 for the row
     */
    public String getStatusStr() {
        // 0 gives 审核中 and 1 gives 已发表; any other value, such as 2 or -1, gives 未通过. Because an int
        // defaults to 0, a post whose status was never set reads as 审核中.
        if (status == 0) {
            return "审核中";
        } else if (status == 1) {
            return "已发表";
        }
        return "未通过";
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
