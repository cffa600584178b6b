/*
 * Turns the "postList" array of a response into HotPosts rows for the post and collection lists.
 * Each entry copies the author, group, counts and text, and gets a display type that decides how
 * its row is drawn. A missing or empty array yields a new empty list rather than null.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.teacherspeak.choice.HotPostsBusiness;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDetailModel {

    /**
     * parse posts
     */
    public List<HotPosts> parsePosts(HttpResponse response) {
        List<HotPostsBusiness> posts = response.getAsList("postList", HotPostsBusiness.class);
        if (!Util.isEmptyList(posts)) {
            List<HotPosts> listPosts = new ArrayList<>();
            for (HotPostsBusiness business : posts) {
                HotPosts hotPosts = new HotPosts();
                // A post without a user gets an empty UserBean, so the getUser calls below do not
                // throw; its user id then feeds the avatar URL.
                if(business.getUser() == null) business.setUser(new HotPostsBusiness.UserBean());
                hotPosts.setUserHead(ResBox.getInstance().resourceUserHead(Util.toStringValue(business.getUser().getUserId())));
                hotPosts.setPostId(business.getPostId());
                hotPosts.setUserId(business.getUser().getUserId());
                hotPosts.setUserName(business.getUser().getTrueName());

                hotPosts.setCreateTime(TimeUitl.formatTime(business.getCreateTime()));
                hotPosts.setPostTitle(business.getTitle());
                hotPosts.setPostContent(business.getDigest());
                // The group is optional; without one, the group id and name stay unset.
                if (business.getGroup() != null) {
                    hotPosts.setGroupId(business.getGroup().getGroupId());
                    hotPosts.setGroupName(business.getGroup().getName());
                }
                hotPosts.setFavoriteCount(business.getFavoriteCount());
                hotPosts.setReplyCount(business.getReplyCount());
                hotPosts.setRewardCount(business.getRewardCount());
                hotPosts.setPraiseCount(business.getPraiseCount());
                // Status 0 marks the post "audit". Otherwise a post with no image URL becomes
                // "top", and one with an image becomes "right" and gets a small thumbnail URL.
                if (business.getStatus() == 0) {
                    hotPosts.setHotPostType("audit");
                } else {
                    if (StringUtil.isEmpty(business.getImageUrl())) {
                        hotPosts.setHotPostType("top");
                    } else {
                        hotPosts.setHotPostType("right");
                        hotPosts.setPostImgUrl(ResBox.getInstance().getThumbSmallImg(business.getImageUrl()));
                    }
                }
                listPosts.add(hotPosts);
            }
            return listPosts;
        } else {
            return new ArrayList<>();
        }


    }

}
