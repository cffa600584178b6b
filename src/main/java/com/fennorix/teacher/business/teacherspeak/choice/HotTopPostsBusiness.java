/*
 * Maps one top or hot post entry to its id, title, cover image and reply count, with plain getters
 * and setters and no other logic.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 置顶或热门帖子, one entry of the "postList" answer of the top post request ("top" for the banner,
 * "hot" for the hot topics).
 */
@NotProguard
public class HotTopPostsBusiness {
    private long postId;
    /**
     * Title as received; null until set.
     */
    private String title;
    /**
     * 帖子封面图; empty when the post has none
     */
    private String logo;
    /**
     * Raw reply count; 0 until set.
     */
    private int replyCount;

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

    /**
     * The field starts null and the answer uses an empty string for no cover. Readers should
     * therefore treat both null and "" as having no image.
     */
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }
}
