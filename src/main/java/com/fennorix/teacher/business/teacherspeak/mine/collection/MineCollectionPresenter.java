/*
 * Fetches one page of the user's collected posts and hands the outcome to a MineCollectionView.
 * loadCollections sends currPage with a fixed pageSize of 10 through ApiHttpClient and parses the
 * response with UserInfoDetailModel. An empty result becomes a toast plus showPosts(null). A
 * non-empty result becomes showPosts followed by showNetworkError. The page number comes from the
 * view, and this class keeps no paging state.
 */
package com.fennorix.teacher.business.teacherspeak.mine.collection;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailModel;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import java.util.List;

public class MineCollectionPresenter extends BasePresenter {

    private MineCollectionView view;
    private UserInfoDetailModel model;

    public MineCollectionPresenter(MineCollectionView view) {
        super(view);
        this.view = view;
        model = new UserInfoDetailModel();
    }

    public void loadCollections(int page) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", page);
        params.put("pageSize", 10);
        ApiHttpClient.get(context, ResBox.getInstance().getTeacherMineCollection(), params, new HttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<HotPosts> posts = model.parsePosts(response);
                if (Util.isEmptyList(posts)) {
                    view.showToast("没有内容啦");
                    view.showPosts(null);
                } else {
                    view.showPosts(posts);
                    view.showNetworkError();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // The toast depends on the view's current loadWay. That value is REFRESH after a
                // pull-down and stays so for later load-more failures until the empty button
                // resets it.
                if (view.getLoadWay()== LoadWay.REFRESH){
                    view.showToast("您的内容走丢了，请稍后重试");
                }
                view.showNetworkError2();
            }
        });
    }
}
