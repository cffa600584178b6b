/*
 * Shows a paged, pull-to-refresh list of followed posts and passes every fetch to an
 * AttentionPresenter, which answers through the AttentionView methods. The page field is shared by
 * these calls: it starts at 1, goes back to 1 on refresh and goes up on load-more, and showPosts
 * reads it to choose between replacing and extending the adapter's data. loadWay records how the
 * current fetch began, so the presenter can choose its failure feedback. EventBus events update or
 * refresh the selected post, and the confirm button posts a TO_CHANNEL event.
 */
package com.fennorix.teacher.business.teacherspeak.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.teacherspeak.ChoiceTopicListAdapter;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.channel.bean.Channel;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.teacherspeak.fragment.BaseReportFragment;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class AttentionFragment extends BaseReportFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ChoiceTopicListAdapter.ChoiceTopicAdapterCallBack, AttentionView, LoadMoreListView.OnLoadMoreListener
{


    @Bind(R.id.empty_view)
    EmptyDataView mEmptyDataView;
    @Bind(R.id.rl_topic)
    RefreshListViewL mRlChoice;

    /**
     * LOAD_ALL for the first load and for retries, REFRESH for pull-to-refresh; the presenter
     * reads it through getLoadWay.
     */
    private LoadWay loadWay = LoadWay.LOAD_ALL;
    private ChoiceTopicListAdapter adapter;
    private AttentionPresenter presenter2;
    /**
     * One-based page number sent as currPage; showPosts also uses it to choose between replacing
     * and appending.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        View rootView = inflater.inflate(R.layout.fragment_teacher_speak_attention,container,false);
        // Must run before the views below are used, because it fills mRlChoice and mEmptyDataView.
        ButterKnife.bind(this, rootView);

        presenter2 = new AttentionPresenter(this);

        // The adapter starts with no data; the first non-null showPosts call fills it.
        adapter = new ChoiceTopicListAdapter(getActivity(),null);
        adapter.setCallBack(this);
        mRlChoice.setAdapter(adapter);
        mRlChoice.setOnRefresh(this);
        mRlChoice.setOnLoadMoreListener(this);

        bindEmptyView(mEmptyDataView, mRlChoice);
        mEmptyDataView.setEmptyBtnOnClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadWay = LoadWay.LOAD_ALL;
                showLoading();
                // Reloads whatever page is current, which is page 1 only if no load-more has run.
                presenter2.loadPosts(page);
            }
        });
        mEmptyDataView.setEmptyBtnRefresh(this);
        mEmptyDataView.setEmptyTvRefresh(this);

        showLoading();
        presenter2.loadPosts(page);
        return rootView;
    }

    @Override
    public void refreshList() {
        adapter.refreshSelectedPost();
    }


    @Override
    public void onPostUpdated(long id, String newCount) {

    }

    @Override
    public void onChannelSelected(Channel channel) {

    }


    /**
     * EventBus calls this on the main thread for each posted EduEvent because of its name. Any
     * non-null data is cast to TeacherTalkArticleInfo; a deleted article refreshes the selected
     * post, and any other article updates its stats.
     */
    public void onEventMainThread(EduEvent event)
    {
        if (adapter != null && event.getData()!= null) {

            TeacherTalkArticleInfo article = (TeacherTalkArticleInfo) event.getData();
            if (article.isDeleteReturn()) {
                adapter.refreshSelectedPost();
            } else {
                adapter.updateSelectedPostStats(article);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showPosts(List<HotPosts> postList) {

        if (postList == null)
        {
            mRlChoice.stopRefresh();
            mRlChoice.finishLoadMore();
            // An empty first page hides the empty-data view, while an empty later page shows the
            // network-error state.
            if (page == 1)
            {
                hideEmptyData();
            }else
            {
                showNetworkError();
            }
        }
        else
            {
            // For example, after two load-mores page is 3 and the new posts are appended; a
            // pull-to-refresh sets page back to 1, so its result replaces the list.
            if (page == 1)
            {
                adapter.setData(postList);
            }
            else
            {
                adapter.addData(postList);
            }
            mRlChoice.stopRefresh();
            mRlChoice.finishLoadMore();

            showNetworkError();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoading() {
        mRlChoice.stopRefresh();
        mRlChoice.finishLoadMore();
    }

    @Override
    public LoadWay getLoadWay() {
        return loadWay;
    }




    @Override
    public void onRefresh() {

        loadWay = LoadWay.REFRESH;
        page = 1;
        presenter2.loadPosts(page);
    }

    @Override
    public void onLoadMore() {
        // The page goes up before the request, so the presenter fetches the next one, for example
        // page 1 becomes 2.
        page++;
        presenter2.loadPosts(page);

    }

    @Override
    public void onPostClick(HotPosts post) {
        Intent intent = new Intent(getActivity(), TeacherTalkArticleInfoActivity.class);
        intent.putExtra("postId", post.getPostId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_confirm:
                // Only posts a TO_CHANNEL event; whatever reacts to it is another subscriber.
                EventBus.getDefault().post(new EduEvent(EduEvent.TO_CHANNEL));
                break;
            case R.id.tv_refresh:
                loadWay = LoadWay.LOAD_ALL;
                showLoading();
                presenter2.loadPosts(page);
                break;
        }
    }
}
