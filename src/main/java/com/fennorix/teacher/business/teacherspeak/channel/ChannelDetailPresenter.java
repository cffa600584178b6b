/*
 * Talks to the server for the channel detail screen and reports every result to the AttentionView
 * given to the constructor. loadChannelInfo fetches the group info, gives it a local header image,
 * hands it to the view and then chains loadPosts for the requested page. loadPosts fetches the
 * group's posts ten at a time, and setAttentionGroup sends a follow or unfollow for a group.
 */
package com.fennorix.teacher.business.teacherspeak.channel;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.myinfo.user.UserInfoDetailModel;
import com.fennorix.teacher.business.teacherspeak.attention.AttentionView;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetailPresenter extends BasePresenter {
    private UserInfoDetailModel userModel;
    private AttentionView view;
    /**
     * Header images are picked by the position passed to loadChannelInfo, wrapping around; their
     * order decides which position gets which image.
     */
    private final int[] channelImages;

    public ChannelDetailPresenter(AttentionView view) {
        super(view);
        this.view = view;
        userModel = new UserInfoDetailModel();
        this.channelImages = new int[]{
                R.drawable.img_channel_sanzhounian_big,
                R.drawable.img_channel_huzhu_big,
                R.drawable.img_channel_tucao_big,
                R.drawable.img_channel_new_big,
                R.drawable.img_channel_jiaoxueziyuan_big,
                R.drawable.img_channel_qingsongjiaoxue_big,
                R.drawable.img_channel_banhai_big,
                R.drawable.img_channel_tongzhi_big
        };
    }

    private Map<Long, String> groupNames = new HashMap<Long, String>();

    /**
     * page is the activity's 1-based counter, sent as currPage with a fixed page size of 10 for
     * the given group.
     */
    public void loadPosts(int page, final long groupId) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("currPage", page);
        params.put("pageSize", 10);
        params.put("groupId", groupId);
        ApiHttpClient.get(context, ResBox.getInstance().getChannelDetailPostList(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                List<HotPosts> currentPost = userModel.parsePosts(response);
                // An empty or missing list counts as the end of the data. A toast is shown and
                // null is passed on, so the view steps its page counter back.
                if (Util.isEmptyList(currentPost)) {
                    view.showToastMessage("没有内容啦");
                    view.showPosts(null);
                } else {
                    view.showPosts(currentPost);
                    view.showNetworkError();
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                // Only a failed pull-to-refresh shows a toast; every failure stops the indicators
                // through hideLoading.
                if (view.getLoadWay() == LoadWay.REFRESH) {
                    view.showToastMessage("您的内容走丢了，请稍后重试");
                }
                view.hideLoading();
            }
        });
    }

    /**
     * type is handed back unchanged to onPostUpdated on success, so the view knows which way the
     * follow state moved. On failure the server's message goes to showMessage.
     */
    public void setAttentionGroup(final long groupId, final String type) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("groupId", groupId);
        params.put("type", type);
        ApiHttpClient.post(context, ResBox.getInstance().userAttentionGroup(), params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse response) {
                view.onPostUpdated(groupId,type);
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                super.onRequestFail(response);
                view.showMessage(response.getResMsg());
            }
        });
    }

    /**
     * The activity passes its intent channel id as groupId. page is forwarded to the chained
     * loadPosts call, and position only selects the image.
     */
    public void loadChannelInfo(final long groupId, final int page, final int position) {
        RequestParams params = ResBox.commonRequestParams();
        params.put("groupId", groupId);
        ApiHttpClient.get(context, ResBox.getInstance().getChannelDetailInfo(), params, new HttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                Channel channel = response.getAsClass("groupInfo", Channel.class);

                // A response without groupInfo is handled like a failed request and offers retry.
                if (channel == null) {
                    view.showRetry();
                } else {
                    // The modulo keeps the index within the 8 images; for example, position 10
                    // gives index 2. position must be 0 or more, because a negative remainder
                    // would be out of range.
                    channel.setResId(channelImages[position % channelImages.length]);
                    // The view gets the channel before loadPosts starts, so its refresh and
                    // load-more have a groupId to read once posts arrive.
                    view.onChannelSelected(channel);
                    view.showNetworkError();
                    loadPosts(page, groupId);
                }
            }

            @Override
            public void onRequestFail(HttpResponse response) {
                view.showRetry();
            }
        });
    }
}
