/*
 * Shows a paged notice list in a pull-to-refresh list, with an empty/error view bound to it. The
 * fragment registers on the EventBus when its view is built and unregisters in onDestroy. initView
 * creates the adapter and presenter and starts the first load; a pull-down resets to page 1 and
 * does a full load, a pull-up advances the page and asks for an append. The presenter answers
 * through showNotices (replace rows), showMoreNotices (append rows), the error callbacks or
 * showEmpty. The messagetype argument decides whether rows show the sender's avatar and name or an
 * icon.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import de.greenrobot.event.EventBus;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.common.http.ResBox;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.business.widget.RoundImageView;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告
 */
public class TSchoolNoticeFragment extends BaseFragment  implements SchoolNoticeView {

    private CommonAdapter<ChatMessage> adapter;
    private RefreshListViewA refreshListView;
    private MEmptyView emptyView;
    private List<ChatMessage> messages = new ArrayList<>();
    private SchoolNoticePresenter presenter;
    /**
     * One-based page counter: reset to 1 by pull-down and by the reload event, raised by 1 on each
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Read once in onCreate and fixed for the fragment's life, so every row takes the same branch
     * in convert.
     */
    private int messageType;
    private LoaderImage  imageLoader;

    @Nullable
    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coco_inform,null);
        // onCreateView can run again for the same fragment instance, and the guard keeps it from
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return  view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle; a missing key gives 1.
        messageType = getArguments().getInt("messagetype",1);
    }

    public void initView(View view) {
        imageLoader = new LoaderImage(getActivity(), LoaderImage.userAvatarOptions);
        refreshListView = (RefreshListViewA) view.findViewById(R.id.listView);
        adapter = new CocoinformAdapter(getActivity(), messages);
        refreshListView.setAdapter(adapter);
        presenter = new SchoolNoticePresenter(getActivity(), this);
        loadData();
        emptyView = (MEmptyView) view.findViewById(R.id.empty_view);
        // Binds the list to the empty view so it can switch between the list, loading, empty and
        // error states.
        emptyView.setBindView(refreshListView);
        emptyView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the current pageIndex as a full load, after showing the
                // loading state.
                emptyView.showLoading();
                loadData();
            }
        });

        refreshListView.setPullEnabled(true, true);
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is stopped before the request starts, not when it returns.
                refreshListView.stopRefresh();
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onLoadMore() {
                refreshListView.stopRefresh();
                // The page number is raised before the request, e.g. after page 1 has loaded a
                // pull-up asks for page 2 and appends it.
                pageIndex++;
                presenter.loadNotices(pageIndex, messageType, 2);
            }
        });
    }

    private void loadData(){
        // The last argument is 1 for full loads, including the event reload (showNotices puts the
        // page in place of the rows), and 2 only for load-more (showMoreNotices appends).
        presenter.loadNotices(pageIndex, messageType, 1);
    }

    /**
     * Runs on the main thread; type 12011 reloads from page 1, in place of the rows shown.
     */
    public void onEventMainThread(EduEvent event){
        // Only the message-update event is handled; all other event types are ignored.
        switch (event.getType()){
            case EduEvent.UPDATA_MESSAGE:
                pageIndex = 1;
                presenter.loadNotices(pageIndex, messageType, 1);
                break;
        }
    }
    @Override
    public void showResponseError() {
        refreshListView.stopRefresh();
        emptyView.showErrorView();
    }

    @Override
    public void showNotices(List<ChatMessage> chatMessages) {
        // The list is shown even for an empty page; rows are replaced only when the page has
        // items, otherwise the earlier rows stay and the list reports no more data.
        emptyView.showBoundView();
        if (chatMessages.size() > 0) {
            adapter.setData(chatMessages);
            adapter.notifyDataSetChanged();
        } else {
            refreshListView.showNoMoreData();
        }
    }

    @Override
    public void showMoreNotices(List<ChatMessage> chatMessages) {
        emptyView.showBoundView();
        if (chatMessages.size() > 0) {
            // Appends the next page to the rows already shown instead of replacing them.
            adapter.addData(chatMessages);
            adapter.notifyDataSetChanged();
        } else {
            refreshListView.showNoMoreData();
        }
    }

    @Override
    public void showRequestError() {
        refreshListView.stopRefresh();
        emptyView.showErrorView();
    }

    @Override
    public void showEmpty() {
        emptyView.showEmptyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds each notice row from item_coco_inform_new_1 and opens the notice detail screen on a
     * row click.
     */
    private class CocoinformAdapter extends CommonAdapter<ChatMessage> {

        public CocoinformAdapter(Context context, List<ChatMessage> datas) {
            super(getActivity(), null, R.layout.item_coco_inform_new_1);
        }

        @Override
        public void convert(final int position, ViewHolder holder, ChatMessage t) {
            ImageView imageView = (ImageView) holder.getView(R.id.img_icon_ellipse);

            RoundImageView iv_sendhead = (RoundImageView) holder.getView(R.id.iv_sendhead);
            // The avatar is loaded for every row, even when the next branch hides it.
            imageLoader.displayDefault(iv_sendhead, ResBox.getInstance()
                    .resourceUserHead(t.getSenderId()));
            // Type 1 shows the sender's avatar and name and hides the icon; any other type shows
            // the icon and hides avatar and name.
            if (messageType == 1) {
                imageView.setVisibility(View.GONE);
                holder.setText(R.id.tv_send_name, t.getSenderName());

            } else {
                imageView.setVisibility(View.VISIBLE);
                iv_sendhead.setVisibility(View.GONE);
                holder.getView(R.id.tv_send_name).setVisibility(View.GONE);
            }
            final LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayout);
            holder.setText(R.id.tv_inform_name, t.getTitle());
            holder.setText(R.id.tv_inform_time, TimeUitl.formatTime(Long.valueOf(t.getTime())));
            holder.setText(R.id.tv_inform_content, t.getContent());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by position when the row is clicked and passed to
                    // NotificationDetailActivity under the "chatMessage" extra.
                    ChatMessage messageItem = adapter.getItem(position);
                    Intent intent = new Intent(getActivity(),
                            NotificationDetailActivity.class);
                    intent.putExtra("chatMessage", messageItem);
                    getActivity().startActivity(intent);
                }
            });
        }
    }
}
