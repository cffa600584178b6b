/*
 * Shows the user's own posts in a single list with pull-to-refresh and load-more. onCreate creates
 * MinePostPresenter, starts the first refresh and installs an empty adapter, then wires refresh,
 * load-more and the state view's retry button. The presenter reports back through the MinePostView
 * callbacks, which switch the state view and either replace or extend the adapter's data.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teacherspeak.mine.bean.MinePost;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class MinePostActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MinePostView, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.listview)
    RefreshListViewL mListview;

    private MinePostPresenter presenter;
    private MinePostAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_post);

        initData();

        bindListeners();
    }

    private void initData() {
        presenter = new MinePostPresenter(this, this);
        presenter.loadPosts("refreshdata");

        adapter = new MinePostAdapter(this, null);
        mListview.setAdapter(adapter);
    }

    private void bindListeners() {
        mListview.setOnLoadMoreListener(this);
        mListview.setOnRefresh(this);
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The state view's button runs the same refresh as a pull.
                MinePostActivity.this.onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        presenter.loadPosts("refreshdata");
    }

    @Override
    public void onLoadMore() {
        presenter.loadPosts("loadmore");
    }

    @Override
    public void showRefreshing() {
        mStateView.showLoading();
    }

    @Override
    public void showLoadMoreFailed() {
        // A failed further page keeps the posts already shown and only stops the load-more footer.
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showMessage("请求数据失败，请重试！");
    }

    @Override
    public void showRefreshFailed() {
        // The error and empty states hide the list; only showRefreshedPosts makes it visible
        // again.
        mStateView.showError();
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("请求数据失败，请重试！");
    }

    @Override
    public void showNoMoreData() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showMessage("没有新的帖子了呦！");
    }

    @Override
    public void showEmpty() {
        mStateView.showEmpty();
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("还没有帖子呦！");
    }

    @Override
    public void showMorePosts(List<MinePost> postList) {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        // The next page is appended after the current posts, whereas showRefreshedPosts replaces
        // all of them with setData.
        adapter.addData(postList);
    }

    @Override
    public void showRefreshedPosts(List<MinePost> postList) {
        mStateView.showSuccess();
        mListview.setVisibility(View.VISIBLE);
        mListview.stopRefresh();
        adapter.setData(postList);
    }
}
