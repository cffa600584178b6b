/*
 * Screen contract for the user's post list: a fresh first page to replace the list, or a further
 * page to append.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import com.fennorix.teacher.business.teacherspeak.mine.bean.MinePost;

import java.util.List;

public interface MinePostView extends MineView
{
    public void showRefreshedPosts(List<MinePost> posts);
    public void showMorePosts(List<MinePost> posts);
}
