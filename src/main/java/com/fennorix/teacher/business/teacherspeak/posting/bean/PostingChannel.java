/*
 * A channel the user can post to: its id, name and logo, plus a select flag kept only on the
 * client.
 */
package com.fennorix.teacher.business.teacherspeak.posting.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 可发帖的频道: a channel the user follows, from the "groupList" answer of the user's channels
 * request. select marks the one picked in the posting screen.
 */
@NotProguard
public class PostingChannel {
    /**
     * Channel id; 0 until set.
     */
    private long groupId;
    private String name;
    /**
     * Logo address as received; null until set.
     */
    private String logo;
    /**
     * 是否选中; local state, not server data
     */
    private boolean select;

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

    /**
     * Defaults to false. Nothing in this class keeps the selection to a single item across a list.
     */
    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this item; the other channels in a list keep their own flags.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
