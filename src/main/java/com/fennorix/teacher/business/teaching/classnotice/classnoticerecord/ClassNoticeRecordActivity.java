/*
 * Shows the list of class notices the teacher has sent, with pull-to-refresh, load-more paging, a
 * loading, empty and error state view, and a title button that opens the send-notice screen. It
 * acts as the view of ClassNoticeRecordPresenter: it asks the presenter to load a page, and the
 * presenter answers through the ClassNoticeRecordView callbacks. On success, onPageLoaded stores
 * the page number and asks for the whole cached list to be shown. Tapping a row comes back through
 * the adapter callback and opens the notice detail screen.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.teaching.classnotice.classnoticedetail.ClassNoticeDetailActivity;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 班级通知记录
 */
public class ClassNoticeRecordActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ClassNoticeRecordAdapter.ClassNoticeRecordAdapterCallBack,
        ClassNoticeRecordView,
        LoadMoreListView.OnLoadMoreListener,
        TeacherNavigationBar.OnRightClickListener {

    @Bind(R.id.cnr_title)
    TeacherNavigationBar mCNRTitle;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.lv_notice_record)
    RefreshListViewL mLvNoticeRecord;
    private ClassNoticeRecordAdapter adapter;
    /**
     * This is the last page that loaded successfully, and only onPageLoaded changes it. Load-more
     * asks for the page after it, so from the starting 0 the first load-more would request page 1.
     */
    private int currentPage = 0;
    private ClassNoticeRecordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_notice_record);
        //功能使用统计
        FunctionStatistics.trackEvent("706002",this);

        // Runs before the listeners are wired, so every listener callback finds the presenter and
        // adapter already set.
        initPresenterAndAdapter();
        showNetworkError2();
    }


    /**
     * 初始化Presenter和适配器
     */
    private void initPresenterAndAdapter() {
        presenter = new ClassNoticeRecordPresenter(this);
        presenter.attachView(this);
        //初始化适配器
        adapter = new ClassNoticeRecordAdapter(this, null);
        adapter.setCallBack(this);
        mLvNoticeRecord.setAdapter(adapter);
    }

    /**
     * 控件绑定方法
     */
    private void showNetworkError2() {
        mCNRTitle.setRightVisibility(View.VISIBLE);
        mCNRTitle.setRightOnClickListener(this);
        //设置下拉和上拉监听
        mLvNoticeRecord.setOnRefresh(this);
        mLvNoticeRecord.setOnLoadMoreListener(this);
        //空数据与异常状态页点击刷新
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The retry button reuses pull-to-refresh, which reloads from page 1.
                ClassNoticeRecordActivity.this.onRefresh();
            }
        });
    }

    /**
     * 跳转到发送通知页面
     */
    @Override
    public void onRightClick() {
        startActivity(new Intent(this, ReleaseClassNoticeActivity.class));
    }

    /**
     * 展示班级通知内容
     * @param notices
     */
    @Override
    public void showNotices(List<ClassNoticeRecordEntity> notices) {
        mLvNoticeRecord.stopRefresh();
        // An empty list hides the list view and shows the empty state instead.
        if (!Util.isEmptyList(notices)){
            mLvNoticeRecord.setVisibility(View.VISIBLE);
            mStateView.showSuccess();
            adapter.setData(notices);
            adapter.notifyDataSetChanged();
        }else{
            mLvNoticeRecord.setVisibility(View.GONE);
            mStateView.showEmpty();
        }
    }

    /**
     * 页面可见时刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded every time the screen becomes visible, including after returning from
        // the send screen.
        presenter.loadNotices(currentPage, "refresh");
    }

    /**
     * 网络错误或不可用
     */
    @Override
    public void showLoadFailed() {
        // The presenter calls this only when a page-1 load fails; a failed load-more leaves the
        // screen unchanged.
        mLvNoticeRecord.setVisibility(View.GONE);
        mStateView.showError();
    }

    /**
     * 空数据页面
     */
    @Override
    public void showEmpty2() {
        mLvNoticeRecord.stopRefresh();
        mLvNoticeRecord.setVisibility(View.GONE);
        mStateView.showEmpty();
    }

    /**
     * 没有更多了
     */
    @Override
    public void showNoMore() {
        showToast("\u6ca1\u6709\u66f4\u591a\u901a\u77e5\u4e86\u5466...");
    }

    /**
     * 展示加载中页面
     */
    @Override
    public void showLoading2() {
        mStateView.showLoading();
    }

    /**
     * 加载成功
     * @param page
     */
    @Override
    public void onPageLoaded(int page) {
        // This must be stored before updateView so that the next load-more asks for this page plus
        // one. For example, after page 2 loads, load-more requests page 3.
        this.currentPage = page;
        presenter.updateView();
    }

    /**
     * 页面销毁时解除presenter绑定
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 下拉刷新时
     */
    @Override
    public void onRefresh() {
        // Passing currentPage has no effect here because a refresh always requests page 1.
        presenter.loadNotices(currentPage, "refresh");
        mLvNoticeRecord.setRefreshing(true);
    }

    /**
     * 上拉加载时
     */
    @Override
    public void onLoadMore() {
        // The footer is released right away rather than when the response arrives; the result or
        // showNoMore follows asynchronously.
        presenter.loadNotices(currentPage, "loadmore");
        mLvNoticeRecord.finishLoadMore();
    }

    /**
     * 点击条目跳转到详情
     * @param noticeId
     */
    @Override
    public void onNoticeClick(long noticeId) {
        Intent intent = new Intent(ClassNoticeRecordActivity.this, ClassNoticeDetailActivity.class);
        intent.putExtra("notice_id",noticeId);
        startActivity(intent);
    }
}
