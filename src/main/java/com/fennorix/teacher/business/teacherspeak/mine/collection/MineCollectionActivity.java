/*
 * Shows the user's collected posts as a paged list with pull-to-refresh. onCreate wires the list,
 * adapter and empty view, then asks MineCollectionPresenter for page 1. The presenter answers
 * through showPosts on success or showNetworkError2 on failure. The page counter and loadWay live
 * here, and the presenter reads loadWay to decide whether a failure shows a toast. Changes made on
 * an opened post come back as an EduEvent: an uncollected post goes to reloadSelectedPost and any
 * other post to updateSelectedPostStats.
 */
package com.fennorix.teacher.business.teacherspeak.mine.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.LoadWay;
import com.fennorix.teacher.business.teacherspeak.ChoiceTopicListAdapter;
import com.fennorix.teacher.business.teacherspeak.articleinfo.TeacherTalkArticleInfoActivity;
import com.fennorix.teacher.business.teacherspeak.articleinfo.bean.TeacherTalkArticleInfo;
import com.fennorix.teacher.business.teacherspeak.choice.HotPosts;
import com.fennorix.teacher.business.teacherspeak.fragment.BaseReportActivity;
import com.fennorix.teacher.business.util.LoaderImage;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseReportActivity implements SwipeRefreshLayout.OnRefreshListener,
        ChoiceTopicListAdapter.ChoiceTopicAdapterCallBack, MineCollectionView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.rl_topic)
    RefreshListViewL mRlChoice;
    private ChoiceTopicListAdapter adapter;
    private MineCollectionPresenter presenter;
    private LoaderImage imageLoader;
    @Bind(R.id.empty_view)
    EmptyDataView mEmptyDataView;
    /**
     * LOAD_ALL covers the first load and empty-button retries, and REFRESH is set by a pull-down.
     * The presenter only toasts a failure while this is REFRESH. It stays REFRESH until the empty
     * button sets it back.
     */
    private LoadWay loadWay = LoadWay.LOAD_ALL;
    /**
     * One-based page last requested. onLoadMore raises it before the request and showNetworkError2
     * lowers it again on failure, so it names the page the list has reached.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        imageLoader = new LoaderImage(MineCollectionActivity.this);
        imageLoader.setDisplayOptions(LoaderImage.listPlaceholderOptions);
        presenter = new MineCollectionPresenter(this);
        // The adapter starts with no data. showPosts fills it with setData for page 1 and addData
        // for later pages.
        adapter = new ChoiceTopicListAdapter(MineCollectionActivity.this, null);
        adapter.setCallBack(this);
        mRlChoice.setAdapter(adapter);
        mRlChoice.setOnRefresh(this);
        mRlChoice.setOnLoadMoreListener(this);
        bindEmptyView(mEmptyDataView, mRlChoice);

        // The empty-view button retries with the current page, not page 1. It switches back to
        // LOAD_ALL so that a failure here shows no toast.
        mEmptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWay = LoadWay.LOAD_ALL;
                showEmpty();
                presenter.loadCollections(page);
            }
        });
        showEmpty();
        presenter.loadCollections(page);

    }

    @Override
    public void showPosts(List<HotPosts> posts) {
        // Null is what the presenter sends for an empty page. On page 1 the screen calls
        // onApplySubmitted, and on later pages it calls showNetworkError. page is left as it is
        // here, so the next load more asks for the following number.
        if (posts == null) {
            mRlChoice.stopRefresh();
            mRlChoice.finishLoadMore();
            if (page == 1) {
                onApplySubmitted();
            } else {
                showNetworkError();
            }
        } else {
            // Page 1 replaces the whole list, so a pull-to-refresh drops rows from earlier pages.
            // Later pages append.
            if (page == 1) {
                adapter.setData(posts);
            } else {
                adapter.addData(posts);
            }
            mRlChoice.stopRefresh();
            mRlChoice.finishLoadMore();
            showNetworkError();
        }
    }

    public void onEventMainThread(EduEvent event) {
        if (adapter != null && event.getData() != null) {
            // The event data is cast to TeacherTalkArticleInfo, so an event whose non-null data is
            // of another type throws ClassCastException here.
            TeacherTalkArticleInfo newPost = (TeacherTalkArticleInfo) event.getData();

            // Only a REFRESH_CANCEL_COLLECTION event for a post whose isFavorite is 0 goes to
            // reloadSelectedPost. When the adapter is left empty after that, the screen takes the
            // same path as an empty first page.
            if (newPost.getIsFavorite() == 0 && event.getType() == EduEvent.REFRESH_CANCEL_COLLECTION) {
                // 取消收藏
                adapter.reloadSelectedPost(newPost);
                if (adapter.getData().size() == 0) {
                    onApplySubmitted();
                }
            } else {
                // 其他状态不变
                adapter.updateSelectedPostStats(newPost);
            }
        }
    }

    @Override
    public void showNetworkError2() {
        // Undoes the increment from onLoadMore so that a retry asks for the same page. For
        // example, a failed request for page 3 leaves page at 2, and the next load more sends 3
        // again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        mRlChoice.stopRefresh();
        mRlChoice.finishLoadMore();
    }

    @Override
    public LoadWay getLoadWay() {
        return loadWay;
    }

    @Override
    public void onRefresh() {
        // REFRESH is set before the request so the presenter can show its failure toast. page
        // resets to 1 so that showPosts replaces the list.
        loadWay = LoadWay.REFRESH;
        page = 1;
        presenter.loadCollections(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.loadCollections(page);
    }

    @Override
    public void onPostClick(HotPosts post) {
        Intent intent = new Intent(MineCollectionActivity.this, TeacherTalkArticleInfoActivity.class);
        // The detail screen receives intentType "MineCollection" and the post id as extras.
        intent.putExtra("intentType", "MineCollection");
        intent.putExtra("postId", post.getPostId());
        startActivity(intent);
    }

    @Override
    public void refreshList() {
        adapter.refreshSelectedPost();
    }
}
