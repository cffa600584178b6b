/*
 * Pairs a banner image address with the id of the post it opens; a plain holder with no logic.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 置顶帖子 of the banner: the post a banner image opens.
 */
@NotProguard
public class TopPosts {
    /**
     * Id of the post to open; 0 until set.
     */
    private long postId;
    /**
     * 轮播图地址
     */
    private String imageUrl;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    /**
     * Image address as received; null until set.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
