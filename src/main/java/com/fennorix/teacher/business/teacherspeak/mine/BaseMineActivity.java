/*
 * Abstract two-tab list screen whose data, labels and adapter come from subclass hooks. onCreate
 * sets the layout, then initViews reads the tab types and texts, initListView sets up the
 * presenter, starts the first load and installs the adapter, and bindListeners wires the tabs,
 * list and retry button. Tab clicks, pull-to-refresh and the retry button all reload through
 * onApplySubmitted, while load-more calls requestMoreData. The MineView callbacks switch between
 * loading, error, empty and content states.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.MCommonAdapter;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public abstract class BaseMineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MineView, LoadMoreListView.OnLoadMoreListener {

    private String receiveType;
    private String postType;

    @Bind(R.id.tnb_title)
    TeacherNavigationBar mTNBTitle;
    @Bind(R.id.tv_received)
    TextView tvReceived;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.listview)
    RefreshListViewL mListview;
    /**
     *选择的类型
     */
    private String selectedType = receiveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_mine);
        initViews();
        initListView();
        bindListeners();
    }

    /**
     * Must run after setContentView because it writes to the bound views; the received tab's label
     * is the string the subclass returns from showNetworkError2.
     */
    private void initViews() {
        receiveType = getReceiveType();
        postType = getPostType();
        selectedType = receiveType;

        mTNBTitle.setTitle(getTitleText());

        tvReceived.setText(showNetworkError2());
        tvPost.setText(getPostText());
    }

    private void initListView() {
        //init presenter
        initPresenter();

        // initPresenter is called before this first reload, so whatever it sets up is in place
        // when onApplySubmitted runs; the adapter is only installed after the load has been
        // started.
        onRefresh();

        mListview.setdividerHeight(20);
        mListview.setAdapter(createAdapter());
    }

    private void bindListeners() {
        tvPost.setOnClickListener(this);
        tvReceived.setOnClickListener(this);
        mListview.setOnLoadMoreListener(this);
        mListview.setOnRefresh(this);
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                BaseMineActivity.this.onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_received:
                selectedType = receiveType;
                updateTabColors();
                break;
            case R.id.tv_post:
                selectedType = postType;
                updateTabColors();
                break;
        }
    }

    private void updateTabColors() {
        // Only the tab whose type equals selectedType turns blue; if it matches neither type, the
        // colors stay as they were but the reload below still runs.
        if (receiveType.equals(selectedType)) {
            tvReceived.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
            tvPost.setTextColor(getResources().getColor(R.color.teacher_talk_mine_gray));
        } else if (postType.equals(selectedType)) {
            tvReceived.setTextColor(getResources().getColor(R.color.teacher_talk_mine_gray));
            tvPost.setTextColor(getResources().getColor(R.color.teacher_talk_mine_blue));
        }
        onApplySubmitted();
    }


    @Override
    public void onRefresh() {
        onApplySubmitted();
    }

    @Override
    public void onLoadMore() {
        requestMoreData();
    }

    public String getSelectedType() {
        return selectedType;
    }

    @Override
    public void showRefreshing() {
        mStateView.showLoading();
    }

    @Override
    public void showLoadMoreFailed() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showMessage("请求数据失败，请重试！");
    }

    @Override
    public void showRefreshFailed() {
        // A failed refresh hides the list behind the error view, and nothing in this class makes
        // the list visible again.
        mStateView.showError();
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("请求数据失败，请重试！");
    }

    @Override
    public void showNoMoreData() {
        mStateView.showSuccess();
        mListview.finishLoadMore();
        showMessage("没有新的数据了呦！");
    }

    @Override
    public void showEmpty() {
        mStateView.showEmpty();
        mListview.setVisibility(View.GONE);
        mListview.stopRefresh();
        showMessage("没有数据呦！");
    }

    public abstract String getReceiveType();
    public abstract String getPostType();
    public abstract void onApplySubmitted();
    public abstract void requestMoreData();

    public abstract String getTitleText();
    public abstract String showNetworkError2();
    public abstract String getPostText();

    public abstract MCommonAdapter createAdapter();
    public abstract void initPresenter();
}
