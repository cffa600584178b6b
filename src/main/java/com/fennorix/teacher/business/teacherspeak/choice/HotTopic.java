/*
 * Holds one hot-topic entry that ChoicePresenter builds from a post: its title, the postId used to
 * open the article, and its reply count stored as peopleCount. getPeopleCountStr formats that
 * count with StringUtil.toDisplayString and adds the "评论" suffix for display in
 * ChoiceTopicAdapter.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class HotTopic {
    private String title;
    private int peopleCount;
    private long postId;
    private int topicColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public String getPeopleCountStr(){
        return StringUtil.toDisplayString(peopleCount)+"评论";
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }
}
