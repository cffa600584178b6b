/*
 * Lists recitation poems for a chosen textbook version and grade, using RecitationPoetryPresenter
 * for loading and filtering. onCreate builds a list header that repeats the version labels and the
 * arranged/unarranged filters shown in a pinned top bar (mRlTopic). It then either loads the
 * newest saved version's list or opens VersionScreeningActivity for a result. The presenter
 * answers through showGroups, showError, showEmpty and showLoading. Clicks on either copy of a
 * filter update both copies and send a status to the presenter. Scroll callbacks about the header
 * fade the pinned bar in and out. A version picked on the screening screen updates all labels,
 * clears the adapter and reloads.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.util.BannerDtataDealUtil;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class RecitationPoetryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RecitationPoetryView {

    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.tv_recitation_poetry)
    TextView mTvRecitationPoetry;
    @Bind(R.id.page_state_view)
    StudentPageStateView mStateView;
    @Bind(R.id.cn_arranged)
    RecitationPoetryCheckButton mArranged;
    @Bind(R.id.ll_grade)
    LinearLayout mLlGrade;
    @Bind(R.id.tv_curriculum)
    TextView mTvDepartmenName;
    @Bind(R.id.lv_recitation_poetry)
    RefreshListViewL mListViewL;
    @Bind(R.id.cn_unarranged)
    RecitationPoetryCheckButton mUnArranged;
    @Bind(R.id.rl_topic)
    RelativeLayout mRlTopic;

    private TextView headerCurriculum;
    private TextView headerGrade;
    private RecitationPoetryCheckButton headerUnArranged;
    private RecitationPoetryCheckButton headerArranged;

    private RecitationPoetryPresenter presenter;
    private RecitationPoetryAdapter adapter;
    private VersionSyncData selectedVersion;
    /**
     * Request code for the version screening screen; onActivityResult only reacts to results
     * carrying this value.
     */
    private int requestCode = 99;
    /**
     * Id of the selected version, passed to every loadPoetryList call; it stays 0 until a version
     * has been chosen.
     */
    private int gradeId;
    /**
     * Top margin used for the state view while loading. It starts from the 160 value below and is
     * then replaced by the header's visible height on each header scroll callback.
     */
    private float headerOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recitation_poetry);
        // The header must be built before initData, because initData writes the header labels and
        // may call openVersionScreening, which unchecks the header buttons.
        initHeaderView();
        initData();
        // Despite its name, this wires the refresh, click, retry and header scroll listeners.
        showNetworkError2();
    }

    private void initHeaderView() {
        // The header is inflated without a parent and handed to the list, so the lookups below
        // search the header's own tree.
        View header = View.inflate(this, R.layout.teacher_recitation_poetry_header, null);
        mListViewL.setHeadeView(header);
        LinearLayout ll_recitation_grade = (LinearLayout) header.findViewById(R.id.ll_recitation_grade);
        headerCurriculum = (TextView) header.findViewById(R.id.tv_curriculum);
        headerGrade = (TextView) header.findViewById(R.id.tv_recitation_grade);
        headerUnArranged = (RecitationPoetryCheckButton) header.findViewById(R.id.btn_unarranged);
        headerArranged = (RecitationPoetryCheckButton) header.findViewById(R.id.btn_arranged);

        ll_recitation_grade.setOnClickListener(this);
        headerUnArranged.setOnClickListener(this);
        headerArranged.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        headerOffset = BannerDtataDealUtil.dip2px(this, 160.0F);
        presenter = new RecitationPoetryPresenter(this);
        // The presenter is attached here and detached in onDestroy.
        presenter.attachView(this);
        // The adapter starts without data; showGroups supplies it later.
        adapter = new RecitationPoetryAdapter(this, null);
        mListViewL.setAdapter(adapter);
        List<VersionSyncData> versionListBySubject = VersionScreeningUtil.getVersionListBySubject(VersionScreeningUtil.recitationKey, "10010");//取最新选择的版本,SubjectId 语文为10010
        // With no saved version, the screening screen is opened and nothing is loaded until its
        // result arrives.
        if (Util.isEmptyList(versionListBySubject)) {
            openVersionScreening();
        } else {
            selectedVersion = versionListBySubject.get(versionListBySubject.size() - 1);
            headerCurriculum.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            headerGrade.setText(selectedVersion.getName());
            mTvDepartmenName.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            mTvGrade.setText(selectedVersion.getName());
            // The version id is converted to the int that loadPoetryList expects.
            gradeId = Util.toInteger(selectedVersion.getId());
            presenter.loadPoetryList(gradeId, "refresh");
        }
    }

    private void showNetworkError2() {
        mListViewL.setOnRefresh(this);
        mLlGrade.setOnClickListener(this);
        mTvRecitationPoetry.setOnClickListener(this);
        mUnArranged.setOnClickListener(this);
        mArranged.setOnClickListener(this);
        // The state view's button retries the load through onRefresh.
        mStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                onRefresh();
            }
        });
        // Here distance is the header's visible height and height its full height, so itemOpa = 1
        // - distance / height grows as the header leaves the screen.
        mListViewL.setFirstItemStateListener(new LoadMoreListView.OnHeadInVisbleListener() {
            @Override
            public void onHeadShown(float distance, float height) {
                mRlTopic.setVisibility(View.VISIBLE);
                float itemOpa = 1 - distance / height;
                // While the header moves up, the bar turns fully opaque once itemOpa passes 0.6.
                // For example, distance 60 of height 200 gives 0.7, so alpha is 1.
                if (itemOpa > 0.6) {
                    mRlTopic.setAlpha(1);
                } else {
                    mRlTopic.setAlpha(itemOpa);
                }
                // Storing the visible header height lets a later showLoading place the state view
                // just below what is left of the header.
                headerOffset = distance;
            }

            @Override
            public void onHeadHidden(float distance, float height) {
                mRlTopic.setVisibility(View.VISIBLE);
                float itemOpa = 1 - distance / height;
                // While the header comes back, the bar turns fully transparent below 0.4. For
                // example, distance 140 of 200 gives 0.3, so alpha is 0, and distance 80 gives
                // alpha 0.6.
                if (itemOpa < 0.4) {
                    mRlTopic.setAlpha(0);
                } else {
                    mRlTopic.setAlpha(itemOpa);
                }
                headerOffset = distance;
            }

            @Override
            public void onListScrolledAway() {
                // Once the header row has left the screen, the pinned bar is fully shown.
                mRlTopic.setVisibility(View.VISIBLE);
                mRlTopic.setAlpha(1);
            }

            @Override
            public void onListAtTop() {
                // At the top, the header's own controls are visible, so the pinned bar is removed
                // from layout.
                mRlTopic.setVisibility(View.GONE);
                mRlTopic.setAlpha(0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves both copies of each control; header and pinned ids share a case, so
        // both copies act the same.
        switch (v.getId()) {
            case R.id.ll_recitation_grade:
            case R.id.ll_grade:
                openVersionScreening();
                break;
            case R.id.btn_unarranged:
            case R.id.cn_unarranged:
                // Both checks clear the arranged filter on both copies, so the two filters never
                // stay checked together.
                if (headerArranged.isChecked()) {
                    headerArranged.setChecked(false);
                    mArranged.setChecked(false);
                }
                if (mArranged.isChecked()) {
                    headerArranged.setChecked(false);
                    mArranged.setChecked(false);
                }
                // Each copy toggles from its own state; they stay in step as long as both start
                // equal. For example, both unchecked become both checked, and onApplySubmitted
                // then sends UN_ARRANGE_STATUS.
                headerUnArranged.setChecked(!headerUnArranged.isChecked());
                mUnArranged.setChecked(!mUnArranged.isChecked() ? true : false);
                onApplySubmitted();
                break;
            case R.id.btn_arranged:
            case R.id.cn_arranged:
                if (headerUnArranged.isChecked()) {
                    headerUnArranged.setChecked(false);
                    mUnArranged.setChecked(false);
                }
                if (mUnArranged.isChecked()) {
                    headerUnArranged.setChecked(false);
                    mUnArranged.setChecked(false);
                }
                headerArranged.setChecked(!headerArranged.isChecked());
                mArranged.setChecked(!mArranged.isChecked() ? true : false);
                onApplySubmitted();
                break;
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code with data is handled; a cancelled result
        // leaves the screen unchanged.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            VersionSyncData versionSyncData = (VersionSyncData) data.getSerializableExtra("versionSyncData");
            if (versionSyncData != null) {
                headerCurriculum.setText(versionSyncData.getDepartmenName() + versionSyncData.getSubjectName());
                headerGrade.setText(versionSyncData.getName());
                mTvDepartmenName.setText(versionSyncData.getDepartmenName() + versionSyncData.getSubjectName());
                mTvGrade.setText(versionSyncData.getName());
                gradeId = Util.toInteger(versionSyncData.getId());
                selectedVersion = versionSyncData;
                // Old rows are dropped before the reload so the previous version's poems are not
                // shown under the new labels.
                adapter.clearData();
                onRefresh();
            } else {
                // A result without a version closes the screen.
                finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with the current gradeId and starts the list's refresh indicator; showGroups,
        // showError or showEmpty stop it.
        presenter.loadPoetryList(gradeId, "refresh");
        mListViewL.setRefreshing(true);
    }

    public void onEventMainThread(EduEvent event) {
        // Only ARRANGE_HOMEWORK_SUCCESS triggers a reload; other event types are ignored.
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void showGroups(List<GradeInOrOutEntity> dataList) {
        mListViewL.stopRefresh();
        mStateView.showSuccess();
        // Each pass checks the same first two groups, so the result does not depend on i. A
        // non-empty dataList must hold at least two groups because index 1 is read. An empty list
        // skips the loop, leaving the success state and unchanged adapter data.
        for (int i = 0; i < dataList.size(); i++) {
            if (!Util.isEmptyList(dataList.get(0).getEntityList()) || !Util.isEmptyList(dataList.get(1).getEntityList())) {
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            } else {
                // When both of the first two groups have no entities, the empty state is shown,
                // but the adapter still receives the list.
                mStateView.showEmpty();
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError() {
        mListViewL.stopRefresh();
        mStateView.showError();
    }

    @Override
    public void showEmpty() {
        mListViewL.stopRefresh();
        mStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        // The margin is set before the loading view appears so it sits below the visible part of
        // the header; the cast requires the state view's parent to be a FrameLayout.
        updateStateTopMargin();
        mStateView.showLoading();
    }

    private void updateStateTopMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mStateView.getLayoutParams();
        layoutParams.topMargin = (int) headerOffset;
    }

    @Override
    public void onApplySubmitted() {
        // The header copies are checked first and the pinned copies second, so showByStatus can
        // run twice; the pinned bar's status is sent last. Arranged wins when both are checked,
        // and no checked filter means ALL_STATUS. Since onClick keeps the copies equal, both calls
        // normally carry the same status.
        if (headerArranged.isChecked() || headerUnArranged.isChecked()) {
            if (headerArranged.isChecked()) {
                presenter.showByStatus(DataStatusType.ARRANGE_STATUS);
            } else if (headerUnArranged.isChecked()) {
                presenter.showByStatus(DataStatusType.UN_ARRANGE_STATUS);
            }
        } else {
            presenter.showByStatus(DataStatusType.ALL_STATUS);
        }
        if (mArranged.isChecked() || mUnArranged.isChecked()) {
            if (mArranged.isChecked()) {
                presenter.showByStatus(DataStatusType.ARRANGE_STATUS);
            } else if (mUnArranged.isChecked()) {
                presenter.showByStatus(DataStatusType.UN_ARRANGE_STATUS);
            }
        } else {
            presenter.showByStatus(DataStatusType.ALL_STATUS);
        }
    }

    //版本筛选
    private void openVersionScreening() {
        // All four filters are cleared and ALL_STATUS is sent before leaving, so the next list
        // starts unfiltered. The screening screen receives subject 10010, versionType 1 and the
        // recitation tag, and its result returns through onActivityResult with requestCode 99.
        headerArranged.setChecked(false);
        headerUnArranged.setChecked(false);
        mArranged.setChecked(false);
        mUnArranged.setChecked(false);
        onApplySubmitted();
        Intent intent = new Intent(this, VersionScreeningActivity.class);
        intent.putExtra("subjectId", "10010");
        intent.putExtra("versionType", 1);
        intent.putExtra("tag", VersionScreeningUtil.recitationKey);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initData created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
