package com.fennorix.teacher.business.teacherspeak.channel.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 频道 (主题组): one channel of teacher talk, as the server sends it under "group", "groupList" and
 * "groupInfo". Serializable because it travels inside TeacherTalkPostReplyInfo and as event data.
 */
@NotProguard
public class Channel implements Serializable {
    /**
     * 频道Id
     */
    private long groupId;
    /**
     * 频道名称
     */
    private String name = "";
    /**
     * 频道图片地址
     */
    private String logo = "";
    /**
     * 关注状态: 1 已关注, 0 未关注
     */
    private int attention;
    /**
     * 关注人数
     */
    private int followerCount;
    /**
     * 帖子数
     */
    private int postCount;
    /**
     * 本地图标资源, set by the presenters after loading; not part of the server data.
     */
    private int resId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * 关注后人数加一
     */
    public void addFollowerCount() {
        followerCount++;
    }

    /**
     * 取消关注后人数减一
     */
    public void consumeFollowerCount() {
        followerCount--;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "groupId=" + groupId +
                ", name='" + name + '\'' +
                ", attention=" + attention +
                ", followerCount=" + followerCount +
                ", postCount=" + postCount +
                '}';
    }
}
