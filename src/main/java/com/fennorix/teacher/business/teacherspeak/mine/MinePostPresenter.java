/*
 * Loads the current user's posts page by page from the getUserPosts endpoint and reports each
 * outcome to a MinePostView. A page counter is kept between calls: "loadmore" advances it, any
 * other action resets it to 1, and an empty or failed load-more steps it back. Pages go to
 * showRefreshedPosts or showMorePosts; empty or failed replies go to showEmpty, showNoMoreData,
 * showRefreshFailed or showLoadMoreFailed.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.teacherspeak.mine.bean.MinePost;

import java.util.List;

/**
 * 我的发表
 */
public class MinePostPresenter extends BasePresenter {
    private MinePostView view;
    /**
     * Page number of the latest request, 1-based; shared by every call on this instance.
     */
    private int page = 1;

    public MinePostPresenter(Context cxt, MinePostView view) {
        super(cxt, view);
        this.view = view;
    }

    public void loadPosts(final String action) {
        // The counter moves before the request is built, so it already holds the page being
        // fetched; action must not be null, since equals is called on it.
        if (action.equals("loadmore")) {
            page++;
        } else {
            page = 1;
        }
        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", page);
        params.put("pageSize", "10");
        ApiHttpClient.get(context, ResBox.getInstance().getUserPosts(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                // Only "refreshdata" shows the refresh indicator; "loadmore" and any other action
                // do not.
                if (action.equals("refreshdata"))
                    view.showRefreshing();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {

                List<MinePost> posts = response.getAsList("postList", MinePost.class);

                if (Util.isEmptyList(posts)) {
                    // 如果是上拉，显示"没有更多数据"
                    if (action.equals("loadmore")){
                        view.showNoMoreData();
                        // Undo the advance so the next load-more asks for the same page again:
                        // with pages 1 to 3 shown, load-more requests 4, gets nothing, and page
                        // returns to 3.
                        --page;
                    } else{
                        // 否则显示空数据
                        view.showEmpty();
                    }

                } else {
                    if (action.equals("loadmore")) {
                        view.showMorePosts(posts);
                    } else {
                        view.showRefreshedPosts(posts);
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                if (action.equals("loadmore")){
                    view.showLoadMoreFailed();
                    // A failed refresh needs no step back, since page is already 1.
                    --page;
                }
                else
                    view.showRefreshFailed();
            }
        });

    }

}
