/*
 * Loads a paged list of channels for a group type and changes the user's follow state on a group,
 * reporting both results to a ChannelLoadCallBack view. loadChannelList stores the load type in
 * the base presenter, sends a GET with the user id, group type and the inherited currPage, then
 * gives each returned channel an icon from a fixed array before passing the list and page to the
 * view. attentionGroup posts the group id and type and passes them back to the view on success.
 * Both methods use the context set in the constructor, and both call getView() inside their
 * response callbacks without a null check.
 */
package com.fennorix.teacher.business.teacherspeak.channel.presenter;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.channel.callback.ChannelLoadCallBack;

import java.util.List;

public class ChannelPresenter extends BasePresenterL<ChannelLoadCallBack> {
    /**
     * Eight drawable ids used in a cycle as channel icons, so their order decides which icon each
     * list position gets.
     */
    private int[] channelIcons;
    public ChannelPresenter(Context context){
        this.context=context;
        //初始化图标资源
        channelIcons=new int[]{
                                R.drawable.img_channel_sanzhounian,R.drawable.img_channel_huzhu,
                                R.drawable.img_channel_tucao,R.drawable.img_channel_new,
                                R.drawable.img_channel_jiaoxueziyuan,R.drawable.img_channel_qingsongjiaoxue,
                                R.drawable.img_channel_banhai,R.drawable.img_channel_tongzhi
        };
    }
    public void loadChannelList(final String groupType,LoadType loadType){
        // The load type is stored before currPage is read below, so the request and the failure
        // path see the same paging state.
        setLoadType(loadType);
        RequestParams params = ResBox.commonRequestParams();
        params.put("userId", Token.getUserId());
        params.put("groupType",groupType);
        params.put("currPage",currPage);
        ApiHttpClient.get(context, ResBox.getInstance().getChannelList(),params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse hr) {
                // The list may be empty; it is still passed to the view together with the page
                // number.
                List<Channel> list = hr.getAsList("groupList", Channel.class);
                //设置数据，图标循环使用
                if (!Util.isEmptyList(list)) {
                    for(int i=0;i<list.size();i++){
                        // The index wraps with modulo 8: the ninth channel (i=8) gets icons[0] and
                        // the eleventh (i=10) gets icons[2].
                        list.get(i).setResId(channelIcons[i%channelIcons.length]);
                    }
                }
                getView().onChannelsLoaded(list, currPage);
            }
            @Override
            public void onRequestFail(HttpResponse hr) {
                super.onRequestFail(hr);
                restoreLoading();//处理加载中还原
                // The same currPage is passed so the view can tell which page failed.
                getView().onLoadFailed(hr.getResMsg(), currPage);
            }
        });
    }

    public void attentionGroup(final long groupId,final String type){
        RequestParams params = ResBox.commonRequestParams();
        params.put("groupId",groupId);
        params.put("type",type);
        ApiHttpClient.post(context, ResBox.getInstance().userAttentionGroup(),params, new HttpResponseHandler() {
            @Override
            public void onRequestSuccess(HttpResponse hr) {
                // The group id and type are passed back so the view can update that group's follow
                // state without reloading the list.
                getView().onAttentionChanged(groupId,type);
            }
            @Override
            public void onRequestFail(HttpResponse hr) {
                super.onRequestFail(hr);
                getView().onError(hr.getResMsg());
            }
        });
    }
}
