/*
 * Dialog listing "post" channels, where the user can follow or unfollow channels before writing a
 * post. A ChannelPresenter made in onCreate loads pages into a ChannelAdapter and reports back
 * through the ChannelLoadCallBack methods. Follow clicks from the adapter arrive in onFocusClick
 * and go to presenter.attentionGroup. The result, in onAttentionChanged, updates the rows and the
 * send button. The send button reloads the user's followed channels through UserFocusChannel, and
 * PostingActivity opens only when that load succeeds.
 */
package com.fennorix.teacher.business.teacherspeak.channel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseDialogFragment;
import com.fennorix.teacher.business.teacherspeak.UserFocusChannel;
import com.fennorix.teacher.business.teacherspeak.channel.adapter.ChannelAdapter;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.channel.callback.ChannelLoadCallBack;
import com.fennorix.teacher.business.teacherspeak.channel.presenter.ChannelPresenter;
import com.fennorix.teacher.business.teacherspeak.posting.activity.PostingActivity;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.PageStateView;

import java.util.List;

/**
 * 频道列表弹窗
 */

public class ChannelDialogFragment extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener, ChannelAdapter.OnFocusClickListener, ChannelLoadCallBack, LoadMoreListView.OnLoadMoreListener {


    private Context context;
    private Button sendButton;
    private Button closeButton;
    private ChannelPresenter presenter;
    private RefreshListViewL listView;
    private ChannelAdapter adapter;
    private PageStateView pageStateView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Holo_NoActionBar);
        context = getActivity();
        presenter = new ChannelPresenter(context);
        // The presenter has to be created and attached here, because initViews, run from
        // onCreateView, already issues the first load request.
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_user_focus_channel, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        listView = (RefreshListViewL) view.findViewById(R.id.list_channel);
        listView.setOnLoadMoreListener(this);
        listView.setOnRefresh(this);
        closeButton = (Button) view.findViewById(R.id.btn_close_channel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pageStateView = (PageStateView) view.findViewById(R.id.page_state_view);
        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // Retry shows the loading state and reloads as REFRESH, so a success replaces the
                // list instead of appending to it.
                pageStateView.showLoading();
                presenter.loadChannelList("post", BasePresenterL.LoadType.REFRESH);
            }

        });
        // Uses the posting row layout instead of the adapter's default one, and this dialog
        // receives every follow click.
        adapter = new ChannelAdapter(context, R.layout.item_posting_focus_channel);
        adapter.setFocusClickListener(this);
        listView.setAdapter(adapter);
        sendButton = (Button) view.findViewById(R.id.btn_continue_send_posting);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each outcome first dismisses the loading dialog. Only onSuccess opens the
                // editor; a failure or an empty list only shows a toast.
                UserFocusChannel.getInstance().loadUserFocusChannels(getActivity(), new UserFocusChannel.LoadUserFocusChannelListener() {
                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        startPostingActivity();
                    }

                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        showToastMessage("加载发帖列表失败");
                    }

                    @Override
                    public void onEmpty() {
                        dismissLoadingDialog();
                        showToastMessage("请先关注频道,关注后才能发帖");

                    }
                });
            }
        });
        // The first load, refresh, load-more and the retry button all ask for "post" channels.
        presenter.loadChannelList("post", BasePresenterL.LoadType.REFRESH);
    }

    @Override
    public void onChannelsLoaded(List<Channel> list, int loadType) {
         // Both the load-more footer and the pull refresh are stopped, whichever of them started
         // this request.
         listView.finishLoadMore();
         listView.stopRefresh();
         // Load type 1 replaces the rows, or shows the empty page when nothing came back. Any
         // other type appends, and an empty extra page is silently ignored.
         if (loadType == 1) {
             if (Util.isEmptyList(list)) {
                 pageStateView.showEmpty();
             } else {
                 pageStateView.showSuccess();
                 adapter.setData(list);
             }
         } else {
             if (!Util.isEmptyList(list)) {
                 pageStateView.showSuccess();
                 adapter.addData(list);
             }
         }
     }

     @Override
     public void onLoadFailed(String message, int loadType) {
         listView.finishLoadMore();
         listView.stopRefresh();
         // A failed full load switches to the error page with its retry button. A failed later
         // page only shows a toast and keeps the rows already shown.
         if (loadType == 1) {
             pageStateView.showError();
         } else {
             showToastMessage(message);
         }
     }

     @Override
     public void onAttentionChanged(long groupId, String op) {
         dismissLoadingDialog();
         adapter.updateAttention(groupId, op);
         // Checked after the row update, so the send button is enabled only while at least one row
         // has attention 1. For example, unfollowing the last followed channel disables it.
         if (adapter.hasAttention()){
             sendButton.setTextColor(Color.parseColor("#2a51ed"));
             sendButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_highlight);
             sendButton.setEnabled(true);
         }
         else
         {
             sendButton.setTextColor(Color.parseColor("#999999"));
             sendButton.setBackgroundResource(R.drawable.bg_teacherspeak_channnel_list_item_normal);
             sendButton.setEnabled(false);
         }
     }

     @Override
     public void onError(String message) {
         // Closes the loading dialog opened by onFocusClick, if one is showing, before it shows
         // the message.
         dismissLoadingDialog();
         showToastMessage(message);
     }

    @Override
    public void onRefresh() {
        presenter.loadChannelList("post", BasePresenterL.LoadType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        presenter.loadChannelList("post", BasePresenterL.LoadType.LOADING_MORE);
    }

    /**
     * "ok" means follow and any other string means unfollow. The loading dialog shown here is
     * closed in onAttentionChanged or onError.
     */
    @Override
    public void onFocusClick(long channelId, String ok) {
        if ("ok".equals(ok)){
            showLoadingDialog("关注...");
        }
        else
        {
            showLoadingDialog("取消关注...");
        }
        presenter.attentionGroup(channelId, ok);

    }



    /**
     * Opens the post editor with an empty title and content, and example placeholders taken from
     * string resources.
     */
    private void startPostingActivity() {
        Intent topicIntent = new Intent(getActivity(), PostingActivity.class);
        Bundle topicBundle = new Bundle();
        topicBundle.putString("TITLE_PARAM", "");
        topicBundle.putString("CONTENT_PARAM", "");
        topicBundle.putString("TITLE_PLACEHOLDER_PARAM", getString(R.string.example_post_title_placeholder));
        topicBundle.putString("CONTENT_PLACEHOLDER_PARAM", getString(R.string.example_post_content_placeholder));
        topicIntent.putExtras(topicBundle);
        startActivity(topicIntent);

    }

}
