/*
 * Holds one post row already shaped for display: the author, time, title, summary, optional image,
 * channel, four counters and the row type. Every field is set and read back unchanged through its
 * setter and getter. The counters are the exception: each also has a string form, made on demand,
 * for the row's labels.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One row of the post lists (featured, followed, channel, collections, a user's posts), built by
 * UserInfoDetailModel.parsePosts from a HotPostsBusiness. hotPostType picks the row layout:
 * "right" (with image), "top" (without image) or "audit" (under review).
 */
@NotProguard
public class HotPosts {
    /**
     * Id of the post the row stands for; it stays 0 until setPostId is called, like the other long
     * and int fields.
     */
    private long postId;
    private long userId;
    /**
     * Shown as set; it stays null if never set, as do all the String fields here.
     */
    private String userName;
    /**
     * 头像地址
     */
    private String userHead;
    /**
     * 已格式化的发帖时间
     */
    private String createTime;
    /**
     * Plain title text, with no trimming or length limit applied here.
     */
    private String postTitle;
    /**
     * 摘要
     */
    private String postContent;
    /**
     * 缩略图地址; null for posts without an image
     */
    private String postImgUrl;
    /**
     * The channel is kept as an id plus a name, not as a nested object like
     * HotPostsBusiness.group.
     */
    private long groupId;
    private String groupName;
    /**
     * The four counters keep the raw ints. The matching get...Str methods build the display text
     * from them on every call, so nothing cached needs updating when a setter changes a count.
     */
    private int favoriteCount;
    private int replyCount;
    private int rewardCount;
    private int praiseCount;
    /**
     * Holds one of "right", "top" or "audit" as described above. Nothing here checks the value, so
     * any other string reaches the layout choice unchanged.
     */
    private String hotPostType;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostImgUrl() {
        return postImgUrl;
    }

    public void setPostImgUrl(String postImgUrl) {
        this.postImgUrl = postImgUrl;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
     * 评论数 as shown in the row
     */
    public String getReplyStr() {
        // Delegates to StringUtil.toDisplayString on each call. The text therefore always follows
        // the current replyCount, including after setReplyCount.
        return StringUtil.toDisplayString(replyCount);
    }

    /**
     * 收藏数 as shown in the row
     */
    public String getFavoriteStr() {
        // Same as getReplyStr, applied to favoriteCount.
        return StringUtil.toDisplayString(favoriteCount);
    }

    /**
     * 点赞数 as shown in the row
     */
    public String getPraiseStr() {
        // Same as getReplyStr, applied to praiseCount.
        return StringUtil.toDisplayString(praiseCount);
    }

    /**
     * 打赏数 as shown in the row
     */
    public String getRewardStr() {
        // Same as getReplyStr, applied to rewardCount.
        return StringUtil.toDisplayString(rewardCount);
    }

    /**
     * Returns the layout key as last set; it is null if setHotPostType was never called.
     */
    public String getHotPostType() {
        return hotPostType;
    }

    public void setHotPostType(String hotPostType) {
        this.hotPostType = hotPostType;
    }
}
