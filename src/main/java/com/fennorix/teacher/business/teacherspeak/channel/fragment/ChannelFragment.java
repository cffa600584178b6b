/*
 * Shows all channels in a grid with pull-to-refresh and load-more. The user can follow or unfollow
 * each channel, and tapping an item opens ChannelDetailActivity. It creates a ChannelPresenter in
 * onCreate, requests "all" channels in initViews, and receives pages, failures and follow results
 * through ChannelLoadCallBack. It also listens on the default EventBus from onCreateView until
 * onDestroy, so channel changes posted elsewhere are merged into the grid through updateChannel.
 */
package com.fennorix.teacher.business.teacherspeak.channel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fennorix.android.mvp.BasePresenterL;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.teacherspeak.channel.ChannelDetailActivity;
import com.fennorix.teacher.business.teacherspeak.channel.adapter.ChannelAdapter;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.channel.callback.ChannelLoadCallBack;
import com.fennorix.teacher.business.teacherspeak.channel.presenter.ChannelPresenter;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.refresh.RefreshLayout;
import com.fennorix.teacher.business.widget.refresh.SmartRefreshLayout;
import com.fennorix.teacher.business.widget.refresh.footer.ClassicsFooter;
import com.fennorix.teacher.business.widget.refresh.listener.OnLoadMoreListener;
import com.fennorix.teacher.business.widget.refresh.listener.OnRefreshListener;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

/**
 * 订阅频道列表
 */

public class ChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener, ChannelAdapter.OnFocusClickListener, ChannelLoadCallBack, OnLoadMoreListener, OnRefreshListener {
    private ChannelAdapter adapter;
    private ChannelPresenter presenter;
    private GridView gridView;
    private EmptyDataView emptyView;
    private Context context;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        presenter = new ChannelPresenter(context);
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_speak_channel, container, false);
        initViews(view);
        // onCreateView can run more than once for the same fragment, and this check keeps it from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 处理用户关注频道组事件
     * @param eventT 事件bus
     */
    public void onEventMainThread(EduEvent eventT) {
        // adapter is null before the first onCreateView, and events with null data or another type
        // are ignored. The cast expects REFRESH_CHANNEL_INFO events to carry a Channel.
        if (adapter != null && eventT.getData() != null) {
            if (eventT.getType() == EduEvent.REFRESH_CHANNEL_INFO) {
                Channel channel = (Channel) eventT.getData();
                adapter.updateChannel(channel);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the fragment is destroyed, not only while its view exists.
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The casts pick the refresh-library listener interfaces that this class implements.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        gridView = (GridView)view.findViewById(R.id.list_channel);
        gridView.setOnItemClickListener(this);


        emptyView = (EmptyDataView) view.findViewById(R.id.page_state_view);
        emptyView.setEmptyBtnOnClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyView.showLoading();
                        // Retry from the empty or error page reloads the whole list as REFRESH.
                        presenter.loadChannelList("all", BasePresenterL.LoadType.REFRESH);
                    }
                }
        );
        emptyView.setBindView(gridView);
        // Uses the adapter's default channel row layout, and this fragment handles the follow
        // clicks.
        adapter = new ChannelAdapter(context);
        adapter.setFocusClickListener(this);
        gridView.setAdapter(adapter);

        presenter.loadChannelList("all", BasePresenterL.LoadType.REFRESH);
    }


    @Override
    public void onChannelsLoaded(List<Channel> list, int loadType) {
        // Load type 1 ends the refresh and replaces the data, or shows the no-data page when the
        // list is empty. Any other type appends.
        if (loadType == 1) {
            refreshLayout.finishRefresh();
            if (Util.isEmptyList(list)) {
                emptyView.showNoData();
            } else {
                emptyView.showBindView();
                adapter.setData(list);
            }
        }
        else {
            // An empty extra page shows a toast and ends load-more with the no-more-data state,
            // while a non-empty page ends it normally.
            if (!Util.isEmptyList(list)) {
                emptyView.showBindView();
                adapter.addData(list);
                refreshLayout.finishLoadMore();
            } else {
                showToastMessage("没有更多的频道了");
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        }
    }

    @Override
    public void onLoadFailed(String message, int loadType) {
        if (loadType == 1){
            // Passing false ends the refresh or load-more as failed. A failed full load shows the
            // network error page, while a failed later page only shows a toast.
            refreshLayout.finishRefresh(false);
            emptyView.showNetworkError();
        }else{
            showToastMessage(message);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onAttentionChanged(long groupId, String op) {
        // No button here depends on the followed state, so only the rows and the loading dialog
        // change.
        dismissLoadingDialog();
        adapter.updateAttention(groupId, op);
    }

    @Override
    public void onError(String message) {
        dismissLoadingDialog();
        showToastMessage(message);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.loadChannelList("all", BasePresenterL.LoadType.REFRESH);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadChannelList("all", BasePresenterL.LoadType.LOADING_MORE);
    }

    @Override
    public void onFocusClick(long channelId, String ok) {
        if ("ok".equals(ok)) {
            showLoadingDialog("关注...");
        } else {
            showLoadingDialog("取消关注...");
        }
        presenter.attentionGroup(channelId, ok);
    }

    /**
     * position is used directly as the adapter index. The channel's group id and that position are
     * passed to the detail screen as extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Channel channel = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ChannelDetailActivity.class);
        intent.putExtra("channelId", channel.getGroupId());
        intent.putExtra("position",position);
        startActivity(intent);
    }


}
