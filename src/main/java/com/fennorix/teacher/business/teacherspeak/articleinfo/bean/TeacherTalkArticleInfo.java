/*
 * Holds one forum post: id, channel and author, title and body, counters, per-user flags and a
 * creation time string, all in a Serializable bean. Fields start at non-null defaults except group
 * and user, which stay null until set. The handle*Count methods turn a counter into display text,
 * switching to a one-decimal count of ten-thousands with a 万 suffix at 10000 and above.
 */
package com.fennorix.teacher.business.teacherspeak.articleinfo.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 主题帖子
 */
@NotProguard
public class TeacherTalkArticleInfo implements Serializable {
    /**
     * 帖子Id
     */
    private Long postId = 0L;

    /**
     * 主题信息
     */
    private Channel group;

    /**
     * 发帖用户
     */
    private TeacherTalkUser user;

    /**
     * 主题帖子标题
     * */
    private String title = "";

    /**
     * 锁定状态
     */
    private int status = 0;

    /**
     * 帖子内容
     */
    private String content = "";

    /**
     * 收藏数
     */
    private int favoriteCount = 0;

    /**
     * 评论数
     */
    private int replyCount = 0;

    /**
     * 点赞数量
     */
    private int praiseCount = 0;

    /**
     * 打赏数量
     */
    private int rewardCount = 0;

    /**
     * 精华
     */
    private int isLock = 0;
    /**
     * 是否赞过
     */
    private int isPraise = 0;

    /**
     * 是否收藏
     */
    private int isFavorite = 0;

    /**
     * 是否打赏过
     */
    private int isReward = 0;

    /**
     * 创建时间
     */
    private String createTime = "0";

    /**
     * 返回值是否为被删除  true ：被删除
     */
    private boolean deleteReturn = false;

    /**
     * postId is a boxed Long starting at 0L; setPostId also accepts null, and unboxing a null
     * value throws.
     */
    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Channel getGroup() {
        return group;
    }

    public void setGroup(Channel group) {
        this.group = group;
    }

    public TeacherTalkUser getUser() {
        return user;
    }

    public void setUser(TeacherTalkUser user) {
        this.user = user;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getIsReward() {
        return isReward;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createTime is kept as text and defaults to "0", so callers get a non-null string unless
     * setCreateTime stores null.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Below 10000 the plain integer is returned, negatives included. Otherwise the count is
     * divided by 10000 as a float and formatted with pattern 0.0: 25000 gives "2.5万", 12345 gives
     * 1.2345 and "1.2万", and 99999 rounds up to "10.0万". A DecimalFormat built this way uses the
     * default locale's decimal separator and rounds half-even.
     */
    public String handleFavoriteCount(){
        String handleString = favoriteCount+"";
        if (favoriteCount>=10000){
            float nu = (float)favoriteCount/10000f;
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留1位小数
            String p=decimalFormat.format(nu);//format 返回的是字符串
            handleString = p+"万";
        }
        return handleString;
    }

    /**
     * Same rule as handleFavoriteCount applied to praiseCount: 9999 stays "9999", 10000 becomes
     * "1.0万".
     */
    public String handlePraiseCount(){
        String handleString = praiseCount+"";
        if (praiseCount>=10000){
            float nu = (float)praiseCount/10000f;
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留1位小数
            String p=decimalFormat.format(nu);//format 返回的是字符串
            handleString = p+"万";
        }
        return handleString;
    }

    /**
     * Same rule for replyCount; a new DecimalFormat is built on each call, so no formatter state
     * is shared between calls.
     */
    public String handleReplyCount(){
        String handleString = replyCount+"";
        if (replyCount>=10000){
            float nu = (float)replyCount/10000f;
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留1位小数
            String p=decimalFormat.format(nu);//format 返回的是字符串
            handleString = p+"万";
        }
        return handleString;
    }

    /**
     * Same rule for rewardCount, for example 150000 gives 15.0 and "15.0万".
     */
    public String handleRewardCount(){
        String handleString = rewardCount+"";
        if (rewardCount>=10000){
            float nu = (float)rewardCount/10000f;
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留1位小数
            String p=decimalFormat.format(nu);//format 返回的是字符串
            handleString = p+"万";
        }
        return handleString;
    }

    /**
     * Defaults to false, so a post built without this flag reads as not deleted.
     */
    public boolean isDeleteReturn() {
        return deleteReturn;
    }

    public void setDeleteReturn(boolean deleteReturn) {
        this.deleteReturn = deleteReturn;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }
}
