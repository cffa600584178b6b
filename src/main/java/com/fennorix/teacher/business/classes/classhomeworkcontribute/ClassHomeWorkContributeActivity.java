/*
 * Shows a class's homework completion list with praise buttons, driven by a presenter that loads
 * pages on refresh or scroll. onCreate loads the praise tag cache, builds the views, then creates
 * the presenter and starts the first refresh. Each load ends in showContributions or onLoadError,
 * which stop both list indicators and set the page state. onDestroy detaches the presenter and
 * writes the praise tag cache back for the same main user.
 */
package com.fennorix.teacher.business.classes.classhomeworkcontribute;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.constant.FunctionStatistics;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.util.TagsUtil;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.TeacherNavigationBar;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * 班级作业界面                                                           <br>
 * 完成学生排名                                                   <br>
 */
public class ClassHomeWorkContributeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ClassContributionListInterface, LoadMoreListView.OnLoadMoreListener {

    private TeacherNavigationBar titleBar;
    private RefreshListViewL listView = null;
    private ClassHomeWorkContributePresenter presenter;
    private ClassPersonContributionAdapter adapter;
    private PageStateView pageStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_home_work_contribute);
        // The same 1002 key is used by the presenter's praised-user lookup and by the adapter's
        // praise call.
        TagsUtil.getInstance().loadFromCache(Token.getMainUserId(), 1002);
        FunctionStatistics.trackEvent("400056", this);
        // initViews must run first because the first load's callbacks use listView, adapter and
        // pageStateView, which are only assigned there.
        initViews();
        initData();
    }

    /**
     * 初始化view
     */
    public void initViews() {
        titleBar = (TeacherNavigationBar) findViewById(R.id.tl_title);
        titleBar.setTitle("班级作业");
        listView = (RefreshListViewL) findViewById(R.id.lv_student);
        listView.setOnRefresh(this);
        listView.setOnLoadMoreListener(this);
        pageStateView = (PageStateView) findViewById(R.id.ps_loading);
        // The retry button re-runs a full refresh; presenter is assigned in initData, which
        // onCreate calls right after initViews.
        pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                pageStateView.showLoading();
                presenter.loadData(BasePresenterL.LoadType.REFRESH);
            }
        });
        // The loading state stays until the first showContributions or onLoadError replaces it.
        pageStateView.showLoading();
        adapter = new ClassPersonContributionAdapter(this);
        listView.setAdapter(adapter);
    }

    public void initData() {
        presenter = new ClassHomeWorkContributePresenter(this);
        presenter.attachView(this);
        // A missing or empty classId extra makes the model fall back to the token's class id.
        presenter.setClassId(getIntent().getStringExtra("classId"));
        presenter.loadData(BasePresenterL.LoadType.REFRESH);
    }

    @Override
    public void showContributions(List<ClassPersonContribution> contributions, BasePresenterL.LoadType loadType) {
        // Both the load-more footer and the pull-to-refresh indicator are stopped whichever kind
        // of load finished.
        listView.finishLoadMore();
        listView.stopRefresh();
        // Only a refresh can show the empty page; a load-more that brings nothing keeps the rows
        // already shown.
        if (loadType == BasePresenterL.LoadType.REFRESH) {
            if (Util.isEmptyList(contributions)) {
                pageStateView.showEmpty();
            } else {
                pageStateView.showSuccess();
            }
        }else{
            pageStateView.showSuccess();
        }

        // The adapter receives the model's whole accumulated list, not just the page that was just
        // fetched.
        adapter.setData(contributions);
    }

    @Override
    public void onLoadError(String msg, BasePresenterL.LoadType loadType) {
        listView.finishLoadMore();
        listView.stopRefresh();
        showToast(msg);

        // A failed refresh shows the error page with its retry button, while a failed load-more
        // keeps the existing rows visible.
        switch (loadType) {
            case REFRESH:
                pageStateView.showError();
                break;
            case LOADING_MORE:
                pageStateView.showSuccess();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Writes back the cache loaded in onCreate, including any praises made on this screen.
        TagsUtil.getInstance().saveToCache(Token.getMainUserId());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and scroll-to-end both go through loadData, which ignores calls while a
        // request is in flight.
        presenter.loadData(BasePresenterL.LoadType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(BasePresenterL.LoadType.LOADING_MORE);
    }
}
