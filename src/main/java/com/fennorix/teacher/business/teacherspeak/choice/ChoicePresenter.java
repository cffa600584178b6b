/*
 * Fetches the three sections of the choice screen and passes them to ChoiceView. loadHotPosts asks
 * for the first 20 posts and shows them, then calls loadHotTopics, which asks for 10 "hot" posts
 * to show as topics and then calls loadTopPosts for 5 "top" posts used as banner images. Each step
 * starts only after the previous one succeeds, so a failure ends the chain. Every failure handler
 * shows a toast when the view reports REFRESH and the retry screen otherwise, then ends the
 * refresh. loadBanner is a cache-first way to fill the banner, and parseBanner repeats the mapping
 * done in loadTopPosts. topPosts is replaced on each parse and read by the fragment to handle
 * clicks.
 */
package com.fennorix.teacher.business.teacherspeak.choice;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailModel;
import com.fennorix.teacher.business.util.SHDiskCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoicePresenter extends BasePresenter {
    private ChoiceView view;
    private UserInfoDetailModel userInfoModel;
    /**
     * This list is null until the first banner response is parsed, and a new list replaces it on
     * every parse.
     */
    private List<TopPosts> topPosts;
    private Map<Long, String> imageUrls = new HashMap<>();

    public ChoicePresenter(ChoiceView view) {
        super(view);
        this.view = view;
        this.userInfoModel = new UserInfoDetailModel();
    }

    public List<TopPosts> getTopPosts() {
        return topPosts;
    }

    public void loadTopPosts(){
        RequestParams requestParams = ResBox.commonRequestParams();
        // Top posts come from the same endpoint as hot topics; only postType and pageSize differ.
        requestParams.put("postType", "top");
        requestParams.put("currPage", 1);
        requestParams.put("pageSize", 5);
        ApiHttpClient.get(context, ResBox.getInstance().getTopPost(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRequestSuccess(HttpResponse hr) {
                List<HotTopPostsBusiness> posts = hr.getAsList("postList", HotTopPostsBusiness.class);
                // Processing goes on after this call, so an empty result still reaches
                // showTopPosts, where the fragment adds the bundled image.
                if (Util.isEmptyList(posts)) {
                    view.showNetworkError();
                }
                topPosts=new ArrayList<>();
                for (HotTopPostsBusiness post : posts) {
                    TopPosts topPost=new TopPosts();
                    topPost.setPostId(post.getPostId());
                    // A post with an empty logo gets the bundled asset image; any other logo is
                    // turned into a full image URL by getThumbBigImg.
                    if(StringUtil.isEmpty(new String[]{post.getLogo()})){
                        topPost.setImageUrl("file:///android_asset/image/banner5.jpg");
                    }else{
                        topPost.setImageUrl(ResBox.getInstance().getThumbBigImg(post.getLogo()));
                    }
                    topPosts.add(topPost);
                }
                // With a single banner image (or none) auto-play is off; with three images it is
                // on.
                if(topPosts.size()>1){
                    //大于1张轮播图才会自动轮播
                    view.setBannerAutoPlay(true);
                }else{
                    view.setBannerAutoPlay(false);
                }
                view.showTopPosts(topPosts);
                view.showNetworkError();
            }

            @Override
            public void onRequestFail(HttpResponse hr) {
                // A failed pull-to-refresh keeps the current content and only shows a toast, while
                // a failed full load switches to the retry screen.
                if (view.getLoadWay() == LoadWay.REFRESH) {
                    view.showToastMessage("您的内容走丢了，请稍后重试");
                } else {
                    view.showRetry();
                }
                // This runs on both branches, so the refresh indicator never stays visible after a
                // failure.
                view.finishRefresh();
            }
        });
    }


    private void loadBannerFromNetwork(){
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("postType", "top");
        requestParams.put("currPage", 1);
        requestParams.put("pageSize", 5);
        ApiHttpClient.get(context, ResBox.getInstance().getTopPost(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRequestSuccess(HttpResponse hr) {
                // The response is shown first and then cached under "resource_banner", the key
                // that loadBanner reads.
                parseBanner(hr);
                //添加缓存
                SHDiskCache.getInstance().putResponse(hr, "resource_banner", 1440, null);
            }
            @Override
            public void onRequestFail(HttpResponse hr) {
                if (view.getLoadWay() == LoadWay.REFRESH) {
                    view.showToastMessage("您的内容走丢了，请稍后重试");
                } else {
                    view.showRetry();
                }
                view.finishRefresh();
            }
        });
    }

    /**
     * 获取Banner图片
     */
    public void loadBanner(boolean isload) {
        // A cache miss (null) falls back to the network; a cache hit is parsed directly with no
        // request, so the cached banner is shown while the cache returns it.
        SHDiskCache.getInstance().getResponse("resource_banner", new SHDiskCache.SHCacheResponseCallBack() {
            @Override
            public void onResult(HttpResponse response) {
                if (response == null) {
                    loadBannerFromNetwork();
                } else {
                    parseBanner(response);
                }
            }
        });
    }

    /**
     * Shared by a cache hit and a network success, so both paths set topPosts and auto-play the
     * same way.
     */
    private void parseBanner(HttpResponse hr){
        List<HotTopPostsBusiness> posts = hr.getAsList("postList", HotTopPostsBusiness.class);
        if (Util.isEmptyList(posts)) {
            view.showNetworkError();
        }
        topPosts = new ArrayList<>();
        for (HotTopPostsBusiness post : posts) {
            TopPosts topPost = new TopPosts();
            topPost.setPostId(post.getPostId());
            if (StringUtil.isEmpty(new String[]{post.getLogo()})) {
                topPost.setImageUrl("file:///android_asset/image/banner5.jpg");
            } else {
                topPost.setImageUrl(ResBox.getInstance().getThumbBigImg(post.getLogo()));
            }
            topPosts.add(topPost);
        }
        if (topPosts.size() > 1) {
            //大于1张轮播图才会自动轮播
            view.setBannerAutoPlay(true);
        } else {
            view.setBannerAutoPlay(false);
        }
        view.showTopPosts(topPosts);
        view.showNetworkError();
    }

    public void loadHotTopics() {
        RequestParams requestParams = ResBox.commonRequestParams();
        requestParams.put("postType", "hot");
        requestParams.put("currPage", 1);
        requestParams.put("pageSize", 10);
        ApiHttpClient.get(context, ResBox.getInstance().getTopPost(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRequestSuccess(HttpResponse hr) {
                List<HotTopPostsBusiness> posts = hr.getAsList("postList", HotTopPostsBusiness.class);
                if (Util.isEmptyList(posts)) {
                    view.showNetworkError();
                }
                // Each hot post becomes a topic whose reply count is stored as peopleCount and
                // later shown as a comment count.
                List<HotTopic> hotTopics = new ArrayList<HotTopic>();
                for (int i = 0; i < posts.size(); i++) {
                    HotTopPostsBusiness pots = posts.get(i);
                    HotTopic hotTopic = new HotTopic();
                    hotTopic.setTitle(pots.getTitle());
                    hotTopic.setPostId(pots.getPostId());
                    hotTopic.setPeopleCount(pots.getReplyCount());
                    hotTopics.add(hotTopic);
                }
                view.showHotTopics(hotTopics);
                // Top posts are requested only after hot topics have been shown, which keeps the
                // three sections in a fixed order.
                loadTopPosts();
            }
            @Override
            public void onRequestFail(HttpResponse hr) {
                if (view.getLoadWay() == LoadWay.REFRESH) {
                    view.showToastMessage("您的内容走丢了，请稍后重试");
                } else {
                    view.showRetry();
                }
                view.finishRefresh();
            }
        });
    }
    public void loadHotPosts(){
        RequestParams requestParams = ResBox.commonRequestParams();
        // Only the first page of 20 posts is ever requested; the fragment's load-more does not ask
        // for another page.
        requestParams.put("currPage", 1);
        requestParams.put("pageSize", 20);

        ApiHttpClient.get(context, ResBox.getInstance().getPostList(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onRequestSuccess(HttpResponse hr) {
                // Parsing of the post list is handled by UserInfoDetailModel rather than read here
                // with getAsList.
                List<HotPosts> posts = userInfoModel.parsePosts(hr);
                if (Util.isEmptyList(posts)) {
                    view.showNetworkError();
                }
                view.showHotPosts(posts);
                loadHotTopics();
            }
            @Override
            public void onRequestFail(HttpResponse hr) {
                if (view.getLoadWay() == LoadWay.REFRESH) {
                    view.showToastMessage("您的内容走丢了，请稍后重试");
                } else {
                    view.showRetry();
                }
                view.finishRefresh();
            }
        });
    }
}
