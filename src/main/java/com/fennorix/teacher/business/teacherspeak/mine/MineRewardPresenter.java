/*
 * Fetches pages of reward records of a given type from the getPostRewards endpoint and passes
 * results to a MineRewardView. A page counter persists between calls: "loadmore" raises it before
 * the request, any other action resets it to 1, and an empty or failed load-more lowers it again
 * so the same page can be retried.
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
import com.fennorix.teacher.business.teacherspeak.mine.bean.TeacherTalkRewardBusiness;

import java.util.List;

/**
 * 我的打赏
 */
public class MineRewardPresenter extends BasePresenter {
    private MineRewardView view;
    /**
     * Page of the most recent request; starts at 1 and never goes below it through these steps.
     */
    private int page = 1;

    public MineRewardPresenter(Context cxt, MineRewardView view) {

        super(cxt, view);
        this.view = view;
    }


    public void loadRewards(final String type, final String action) {
        if (action.equals("loadmore")) {
            page++;
        } else {
            // Any action other than "loadmore", not only "refreshdata", resets paging.
            page = 1;
        }
        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", page);
        params.put("type", type);
        // Ten records per page; currPage is an int while pageSize is sent as a string.
        params.put("pageSize", "10");
        ApiHttpClient.get(context, ResBox.getInstance().getPostRewards(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {
                // Load-more requests show no refresh indicator.
                if (action.equals("refreshdata"))
                    view.showRefreshing();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                // Records come from the "rewardList" field of the response.
                List<TeacherTalkRewardBusiness> rewards = response.getAsList("rewardList", TeacherTalkRewardBusiness.class);
                if (Util.isEmptyList(rewards)){
                    // 如果是上拉，显示"没有更多数据"
                    if (action.equals("loadmore")){
                        view.showNoMoreData();
                        // Example: page 4 is requested, nothing comes back, and page returns to 3
                        // so the next load-more asks for 4 again.
                        --page;
                    } else{
                        // 否则显示空数据
                        view.showEmpty();
                    }
                } else{
                    if (action.equals("loadmore")) {
                        view.showMoreRewards(rewards);
                    } else {
                        view.showRefreshedRewards(rewards);
                    }
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                if (action.equals("loadmore")) {
                    view.showLoadMoreFailed();
                    // Same step back after a failed load-more; a failed refresh keeps page at 1.
                    --page;
                } else
                    view.showRefreshFailed();
            }
        });

    }

}
