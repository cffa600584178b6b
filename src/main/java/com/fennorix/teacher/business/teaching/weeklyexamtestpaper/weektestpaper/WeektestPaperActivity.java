/*
 * Shows a pageable, pull-to-refresh list of weekly test papers for one chosen textbook version. On
 * start it reads the last stored version for this feature. If none is stored, it opens
 * VersionScreeningActivity for a result. The chosen version is kept in selectedVersion and passed
 * to the presenter on every refresh, load-more, retry or homework event. Results come back through
 * onSuccess2 and onError, which drive the adapter and the page state view. A floating top bar
 * fades in and out as the list header scrolls.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.adapter.WeekTestPaperListAdapter;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean.WeekExamBean;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.callback.WeekTestPaperCallBack;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.presenter.WeekTestPaperPresenter;
import com.fennorix.teacher.business.util.BannerDtataDealUtil;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

/**
 * The activity serves as its own refresh, click, load-more and presenter callback listener, so
 * those paths all go through its methods.
 */
public class WeektestPaperActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, WeekTestPaperCallBack, LoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.rl_topic)
    RelativeLayout mRlTopic;
    @Bind(R.id.tv_curriculum)
    TextView mTvDepartmenName;
    @Bind(R.id.tv_recitation_poetry)
    TextView mTvRecitationPoetry;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.tv_teaching_name)
    TextView mTeachingName;


    @Bind(R.id.lv_week_test_list)
    RefreshListViewL mListViewL;
    @Bind(R.id.ll_grade)
    LinearLayout mLlGrade;
    /**
     * These header copies sit inside the list header and are separate from the bound top-bar
     * views. Both sets show the same version text and are always written together.
     */
    private TextView headerCurriculumView;
    private TextView headerGradeView;
    private TextView headerTeachingNameView;

    /**
     * Starts at 160dp converted to pixels and is then overwritten with the latest header offset
     * from the scroll listener.
     */
    private float topOffset;
    private WeekTestPaperListAdapter listAdapter;
    private WeekTestPaperPresenter presenter;
    /**
     * Links startActivityForResult in onApplySubmitted to the check in onActivityResult.
     */
    private int versionRequestCode = 99;
    /**
     * Null until a stored version is found or one is picked. Every loadWeekExams call passes this
     * value.
     */
    private VersionSyncData selectedVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weektest_paper);
        // The order matters: loadSelectedVersion writes the header text views and may start a load
        // whose callbacks use listAdapter, so initHeaderView must run first.
        initHeaderView();
        loadSelectedVersion();
        bindListeners();
    }

    private void initHeaderView() {
        View headerView = View.inflate(this, R.layout.teacher_week_test_papre_header, null);
        mListViewL.setHeadeView(headerView);
        mListViewL.setOnLoadMoreListener(this);
        mListViewL.setOnRefresh(this);

        // A tap on this header row goes to onClick and opens the version picker, the same as the
        // top bar's ll_grade.
        LinearLayout llReCitationGrade = (LinearLayout) headerView.findViewById(R.id.ll_recitation_grade);
        headerCurriculumView = (TextView) headerView.findViewById(R.id.tv_curriculum);
        headerGradeView = (TextView) headerView.findViewById(R.id.tv_recitation_grade);
        headerTeachingNameView = (TextView) headerView.findViewById(R.id.tv_teaching_name);

        llReCitationGrade.setOnClickListener(this);
        listAdapter = new WeekTestPaperListAdapter(this);
        mListViewL.setAdapter(listAdapter);
    }

    @SuppressLint("SetTextI18n")
    private void loadSelectedVersion() {
        topOffset = BannerDtataDealUtil.dip2px(this, 160.0F);
        // attachView runs before any loadWeekExams call below, so results have a view to report
        // to.
        presenter = new WeekTestPaperPresenter(this);
        presenter.attachView(this);
        List<VersionSyncData> versionList = VersionScreeningUtil.getVersionList(VersionScreeningUtil.weekTestPaperKey);
        if(!Util.isEmptyList(versionList)) {
            // The last element of the stored list is taken as the current version.
            selectedVersion = versionList.get(versionList.size() - 1);
            headerCurriculumView.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            headerGradeView.setText(selectedVersion.getName());
            headerTeachingNameView.setText(selectedVersion.getSecondCodeValue());
            mTeachingName.setText(selectedVersion.getSecondCodeValue());
            mTvDepartmenName.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            mTvGrade.setText(selectedVersion.getName());
            // REFRESH requests the first page, which onSuccess2 and onError treat as pageNum 1.
            presenter.loadWeekExams(selectedVersion, BasePresenterL.LoadType.REFRESH);
        }else {
            // With no stored version nothing loads, and the list stays empty until the picker
            // returns.
            onApplySubmitted();
        }
    }

    private void onApplySubmitted() {
        Intent intent = new Intent(this, VersionScreeningActivity.class);
        // The tag extra tells the picker which stored version list this screen uses.
        intent.putExtra("tag", VersionScreeningUtil.weekTestPaperKey);
        startActivityForResult(intent, versionRequestCode);
    }

    private void bindListeners() {
        mListViewL.setOnRefresh(this);
        mLlGrade.setOnClickListener(this);
        mTvRecitationPoetry.setOnClickListener(this);
        // The retry button on the state view reloads page one for the current version.
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                onRefresh();
            }
        });

        // Fades the top bar against the header scroll. In onHeadShown, alpha is 1 - offset/range
        // and snaps to fully opaque above 0.6. For example, offset 20 with range 100 gives 0.8,
        // shown as 1. In onHeadHidden, alpha snaps to 0 below 0.4. For example, offset 70 with
        // range 100 gives 0.3, shown as 0, while offset 50 gives 0.5.
        mListViewL.setFirstItemStateListener(new LoadMoreListView.OnHeadInVisbleListener() {
            @Override
            public void onHeadShown(float offset, float range) {
                mRlTopic.setVisibility(View.VISIBLE);
                float alpha = 1 - offset / range;
                if (alpha > 0.6) {
                    mRlTopic.setAlpha(1f);
                } else {
                    mRlTopic.setAlpha(alpha);
                }
                topOffset = offset;
            }

            @Override
            public void onHeadHidden(float offset, float range) {
                mRlTopic.setVisibility(View.VISIBLE);
                float alpha = 1 - offset / range;
                if (alpha < 0.4) {
                    mRlTopic.setAlpha(0f);
                } else {
                    mRlTopic.setAlpha(alpha);
                }
                topOffset = offset;
            }

            @Override
            public void onListScrolledAway() {
                mRlTopic.setVisibility(View.VISIBLE);
                mRlTopic.setAlpha(1f);
            }

            @Override
            public void onListAtTop() {
                mRlTopic.setVisibility(View.GONE);
                mRlTopic.setAlpha(0f);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reacts to this screen's request code with RESULT_OK and non-null data. A cancelled
        // picker leaves the screen as it was.
        if (requestCode == versionRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The extra must hold a VersionSyncData, or the cast throws.
            VersionSyncData versionSyncData = (VersionSyncData) data.getSerializableExtra("versionSyncData");
            if(versionSyncData != null) {
                headerCurriculumView.setText(versionSyncData.getDepartmenName() + versionSyncData.getSubjectName());
                headerGradeView.setText(versionSyncData.getName());
                headerTeachingNameView.setText(versionSyncData.getSecondCodeValue());
                mTeachingName.setText(versionSyncData.getSecondCodeValue());
                mTvDepartmenName.setText(versionSyncData.getDepartmenName() + versionSyncData.getSubjectName());
                mTvGrade.setText(versionSyncData.getName());
                // The field is assigned before onRefresh so that the reload uses the new version.
                selectedVersion = versionSyncData;
                onRefresh();
            }else{
                // The picker returned OK without a version, so the screen closes.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both grade rows open the picker. Any other id, including that of mTvRecitationPoetry,
        // falls to default and does nothing.
        switch (v.getId()){
            case R.id.ll_recitation_grade:
            case R.id.ll_grade:
                onApplySubmitted();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EduEvent event) {
        // Reloads page one after ARRANGE_HOMEWORK_SUCCESS, but only once the presenter exists.
        if(event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS && presenter != null){
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadWeekExams(selectedVersion, BasePresenterL.LoadType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page for the same version. The presenter's page counter decides which
        // page that is.
        presenter.loadWeekExams(selectedVersion, BasePresenterL.LoadType.LOADING_MORE);

    }

    @Override
    public void onSuccess2(List<WeekExamBean> data, int pageNum) {
        // Both indicators stop first, whatever the outcome, and the state view is set to success
        // before the empty check may override it.
        mListViewL.stopRefresh();
        mListViewL.finishLoadMore();
        mStateView.showSuccess();
        // Non-empty data replaces the adapter's list, and setData recomputes the week grouping. An
        // empty first page shows the empty state and clears the rows. An empty later page keeps
        // the rows already shown.
        if (data != null && !data.isEmpty()) {
            listAdapter.setData(data);
        } else if (pageNum == 1) {
            mStateView.showEmpty();
            listAdapter.clearData();
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg, int pageNum) {
        showToast(msg);
        // A failed first page shows the error state with no rows. A failed later page keeps the
        // existing rows and the success state.
        if (pageNum == 1) {
            mStateView.showError();
            listAdapter.clearData();
        } else {
            mStateView.showSuccess();
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this activity. The guard covers the case where onCreate
        // never created a presenter.
        if (null != presenter) {
            presenter.detachView();
        }
    }
}
