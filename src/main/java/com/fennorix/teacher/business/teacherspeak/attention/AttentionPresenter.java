/*
 * Fetches one page of followed posts over HTTP and reports the outcome to an AttentionView.
 * loadPosts sends the common request parameters plus the page number and size. A success parses
 * the posts through UserInfoDetailModel and passes them to the view. A failure picks its feedback
 * from the view's load way and then stops the loading indicators.
 */
package com.fennorix.teacher.business.teacherspeak.attention;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Log;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailModel;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionPresenter extends BasePresenter{
    private Map<Long, String> idToName = new HashMap<>();
    private AttentionView view ;
    private UserInfoDetailModel userModel;

    public AttentionPresenter(AttentionView view) {
        super(view);
        this.view = view;
        userModel = new UserInfoDetailModel();
    }

    public void loadPosts(int currentPage) {

        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", currentPage);
        // Fixed page size of 10 posts per request; the caller tracks which page it asked for.
        params.put("pageSize", 10);

        ApiHttpClient.get(context, ResBox.getInstance().getAttentionPostList(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse res) {
                Log.e("关注",res.getJson());
                List<HotPosts> postList = userModel.parsePosts(res);
                // A null or empty parse result becomes a toast plus showPosts(null), so the view
                // handles the empty case without touching its adapter.
                if (Util.isEmptyList(postList)) {
                    view.showToastMessage("没有内容啦");
                    view.showPosts(null);
                }else
                {
                    view.showPosts(postList);
                    view.showNetworkError();
                }
            }

            @Override
            public void onRequestFail(HttpResponse res) {
                // A failed pull-to-refresh only shows a toast and keeps the current list; any
                // other load way shows the retry state.
                if (view.getLoadWay() == LoadWay.REFRESH)
                {
                    view.showToastMessage("您的内容走丢了，请稍后重试");
                }else
                {
                    view.showRetry();
                }
                // Runs after both failure branches, so the refresh and load-more indicators always
                // stop.
                view.hideLoading();
            }

            @Override
            public void onStart() {

            }
        });
    }


}
