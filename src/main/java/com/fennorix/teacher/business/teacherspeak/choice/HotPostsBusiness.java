/*
 * Maps one post of a list answer: the post id, a nested author (UserBean) and channel (Channel),
 * the title, digest, first image, review status, time and four counters. It has no logic of its
 * own. Readers test status and imageUrl themselves to decide how to show the post.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;

/**
 * 帖子, one entry of a "postList" answer of the post list requests.
 */
@NotProguard
public class HotPostsBusiness {
    /**
     * Id of the post; 0 until set.
     */
    private long postId;
    /**
     * 发帖用户
     */
    private UserBean user;
    /**
     * 所在频道
     */
    private Channel group;
    /**
     * Kept exactly as received; no default, so it is null until set.
     */
    private String title;
    /**
     * 摘要
     */
    private String digest;
    /**
     * 首张图片; empty when the post has none
     */
    private String imageUrl;
    /**
     * 0 审核中
     */
    private int status;
    /**
     * Kept as text. No parsing or formatting happens in this class.
     */
    private String createTime;
    /**
     * All four counters are raw ints and stay 0 until set.
     */
    private int favoriteCount;
    private int replyCount;
    private int rewardCount;
    private int praiseCount;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    /**
     * Returns the nested author object, which stays null unless set. Check it before calling
     * getUserId or getTrueName.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the nested channel, which is null unless set. The same check applies before reading
     * from it.
     */
    public Channel getGroup() {
        return group;
    }

    public void setGroup(Channel group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Only 0 has a meaning given in this class. Other values pass through unchanged for the reader
     * to interpret.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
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

    /**
     * 发帖用户
     */
    @NotProguard
    public static class UserBean {
        /**
         * User id, 0 until set.
         */
        private long userId;
        /**
         * Real name of the author; null until set.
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
}
