/*
 * Screen that lists reading entries for one selected textbook version and filters them by arranged
 * state and media. On start it inflates a list header, reads the saved versions for a fixed
 * subject id and either opens the version picker or loads readings for the last saved version.
 * Loading runs through `SubjectReadingPresenter`, which reports back via `showReadings`,
 * `showEmpty`, `stopRefresh` and `showLoading`. The textbook labels and the three filter buttons
 * exist twice, in a pinned top bar and in the list header. The click handlers change both copies,
 * and `onApplySubmitted` turns their checked states into presenter filter calls. A picker result
 * or an arranged-homework event reloads the list.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetail;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.SubjectDataStatusType;
import com.fennorix.teacher.business.teaching.recitationpoetry.RecitationPoetryCheckButton;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;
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

/**
 * 课文阅读
 */

public class SubjectReadingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, SubjectReadingAdapter.SubjectReadingAdapterCallBack, SubjectReadingView {
    /**
     * Filled by the generated binder. `showNetworkError2` makes a tap on it scroll the list to its
     * top when the list is long enough.
     */
    @Bind(R.id.tv_subject_reading)
    TextView mTvSubReading;//快速定位

    /**
     * Top-bar copy; `headerArrangedButton` is its twin in the list header.
     */
    @Bind(R.id.btn_arranged)
    RecitationPoetryCheckButton mBtnArranged;//已布置 状态
    @Bind(R.id.btn_has_media)
    RecitationPoetryCheckButton mBtnHasMedia;//有媒体 状态

    @Bind(R.id.tv_dsecond_name)
    TextView mTvDsecondName;

    @Bind(R.id.tv_departmen_name)
    TextView mTvDepartmenName;

    @Bind(R.id.rl_topic)
    RelativeLayout mRlTopic;//滑动标题

    @Bind(R.id.btn_unarranged)
    RecitationPoetryCheckButton mBtnUnArranged;//未布置 状态

    @Bind(R.id.tv_subject_name)
    TextView mTvSubjectName;//学科名字

    @Bind(R.id.page_state_view)
    StudentPageStateView mPageStateView;

    /**
     * List of readings. `initHeader` attaches the header view to it before any data is set.
     */
    @Bind(R.id.lv_subject_poetry)
    RefreshListViewL mListViewL;

    /**
     * Header copies of the top-bar controls. They are looked up in `initHeader` and stay null
     * before that runs.
     */
    private RecitationPoetryCheckButton headerUnArrangedButton;
    private RecitationPoetryCheckButton headerArrangedButton;
    private RecitationPoetryCheckButton headerHasMediaButton;
    private TextView headerSubjectName;
    private TextView headerSecondName;
    private TextView headerDepartmentName;
    private LinearLayout gradeLayout;

    private SubjectReadingAdapter adapter;

    private SubjectReadingPresenter presenter;
    private VersionSyncData selectedVersion;
    /**
     * Pixel height used as the top margin of the page state view. It starts at 160dp converted in
     * `initData` and is then overwritten by the header scroll callbacks.
     */
    private float topOffset = 0.0f;

    /**
     * Only picker results returned with this code are handled in `onActivityResult`.
     */
    private int requestCode = 98;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_reading);
        // `initHeader` must run before `initData`, because `initData` writes the selected version
        // into the header text views.
        initHeader();
        initData();
        showNetworkError2();
    }


    private void initHeader() {
        // The header is inflated without a parent and given to the list. Its ids (`cbt_*`,
        // `ll_grade`) differ from the top-bar ids, which is how `onClick` tells the two copies
        // apart.
        View view = View.inflate(this, R.layout.subject_reading_header, null);
        mListViewL.setHeadeView(view);
        headerSubjectName = (TextView) view.findViewById(R.id.tv_subject_name);
        headerSecondName = (TextView) view.findViewById(R.id.tv_dsecond_name);
        headerDepartmentName = (TextView) view.findViewById(R.id.tv_departmen_name);
        gradeLayout = (LinearLayout) view.findViewById(R.id.ll_grade);
        headerUnArrangedButton = (RecitationPoetryCheckButton) view.findViewById(R.id.cbt_unarranged);
        headerArrangedButton = (RecitationPoetryCheckButton) view.findViewById(R.id.cbt_arranged);
        headerHasMediaButton = (RecitationPoetryCheckButton) view.findViewById(R.id.cbt_has_media);
        gradeLayout.setOnClickListener(this);
        headerUnArrangedButton.setOnClickListener(this);
        headerArrangedButton.setOnClickListener(this);
        headerHasMediaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the header controls and the quick-locate text. The top-bar buttons reach the
        // same methods through the binder's listeners instead.
        switch (v.getId()) {
            case R.id.ll_grade://选择课本
                toSelectSubject();
                break;
            case R.id.cbt_arranged:
                toArranged();
                break;
            case R.id.cbt_unarranged:
                toUnArranged();
                break;
            case R.id.cbt_has_media:
                toIsHasMedia();
                break;
            case R.id.tv_subject_reading:
                // Scrolls only when the adapter has more than five rows. With three rows, for
                // example, a tap does nothing.
                if (adapter.getCount() > 5) {
                    mListViewL.scrollToPosition(0);
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        topOffset = BannerDtataDealUtil.dip2px(this, 160.0f);
        presenter = new SubjectReadingPresenter(this);
        // Starts with no data; `showReadings` fills it later.
        adapter = new SubjectReadingAdapter(this, null);
        adapter.setCallBack(this);
        mListViewL.setAdapter(adapter);
        // The view is attached before `loadReadings` runs below, so the presenter has somewhere to
        // report results.
        presenter.attachView(this);

        // If no version is saved for this tag and subject, the picker opens instead of a load.
        // Otherwise the last list element is used, for example index 2 of three saved versions.
        List<VersionSyncData> datas = VersionScreeningUtil.getVersionListBySubject(VersionScreeningUtil.readingKey, "10010");
        if (Util.isEmptyList(datas)) {
            toSelectSubject();
        } else {
            selectedVersion = datas.get(datas.size() - 1);
            // Department and subject names are joined with no separator. The same three labels are
            // repeated in the header copy below.
            mTvSubjectName.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            mTvDsecondName.setText(selectedVersion.getSecondCodeValue());
            mTvDepartmenName.setText(selectedVersion.getName());

            headerSubjectName.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            headerSecondName.setText(selectedVersion.getSecondCodeValue());
            headerDepartmentName.setText(selectedVersion.getName());
            presenter.loadReadings(selectedVersion, "refresh");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showNetworkError2() {
        // Pull-to-refresh and the page state view's retry button both end in `onRefresh`.
        mListViewL.setOnRefresh(this);
        mTvSubReading.setOnClickListener(this);
        mPageStateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                onRefresh();
            }
        });

        mListViewL.setFirstItemStateListener(new LoadMoreListView.OnHeadInVisbleListener() {
            @Override
            public void onHeadShown(float showHeight, float totalHeight) {
                mRlTopic.setVisibility(View.VISIBLE);
                // Alpha is 1 minus the shown fraction of the header. With 40 of 160 shown it is
                // 0.75, which is above 0.6, so the bar is made fully opaque. With 120 of 160 shown
                // it is 0.25 and is used as is.
                float alpha = 1 - (showHeight / (float) totalHeight);
                if (alpha > 0.6) {
                    mRlTopic.setAlpha(1f);
                } else {
                    mRlTopic.setAlpha(alpha);
                }
                // Remembers the header's visible height so `updateHeaderMargin` can push the
                // loading view below it.
                topOffset = showHeight;
            }

            @Override
            public void onHeadHidden(float hiddenHeight, float totalHeight) {
                mRlTopic.setVisibility(View.VISIBLE);
                float alpha = 1 - (hiddenHeight / (float) totalHeight);
                // With 80 of 100 hidden, alpha is 0.2, which is below 0.4, so the bar becomes
                // fully transparent. With 30 of 100 hidden, 0.7 is used as is.
                if (alpha < 0.4) {
                    mRlTopic.setAlpha(0f);
                } else {
                    mRlTopic.setAlpha(alpha);
                }

                topOffset = hiddenHeight;
            }

            @Override
            public void onListScrolledAway() {
                mRlTopic.setVisibility(View.VISIBLE);
                mRlTopic.setAlpha(1f);
            }

            @Override
            public void onListAtTop() {
                // At the top of the list the header shows its own copy of the controls, so the
                // pinned bar is removed from the layout.
                mRlTopic.setVisibility(View.GONE);
                mRlTopic.setAlpha(0f);
            }
        });
    }

    //选择课本
    @OnClick(R.id.ll_subject_grade)
    void toSelectSubject() {
        // Both copies of the filter buttons are cleared before the picker opens.
        mBtnArranged.setChecked(false);
        mBtnUnArranged.setChecked(false);
        mBtnHasMedia.setChecked(false);
        headerArrangedButton.setChecked(false);
        headerUnArrangedButton.setChecked(false);
        headerHasMediaButton.setChecked(false);

        // The subject id and tag sent here match the ones read in `initData`. The chosen version
        // comes back in `onActivityResult` under `requestCode`.
        Intent intent = new Intent(this, VersionScreeningActivity.class);
        intent.putExtra("subjectId", "10010");
        intent.putExtra("tag", VersionScreeningUtil.readingKey);
        startActivityForResult(intent, requestCode);
    }

    //已布置按钮设置监听
    @OnClick(R.id.btn_arranged)
    void toArranged() {
        // Arranged and unarranged are kept mutually exclusive. The second check covers the case
        // where only the header copy of unarranged was checked.
        if (mBtnUnArranged.isChecked()) {
            mBtnUnArranged.setChecked(false);
            headerUnArrangedButton.setChecked(false);
        }
        if (headerUnArrangedButton.isChecked()) {
            mBtnUnArranged.setChecked(false);
            headerUnArrangedButton.setChecked(false);
        }
        // Each copy is inverted from its own current state. Both are then read by
        // `onApplySubmitted`.
        mBtnArranged.setChecked(!mBtnArranged.isChecked());
        headerArrangedButton.setChecked(!headerArrangedButton.isChecked() ? true : false);
        onApplySubmitted();
    }

    //未布置按钮设置监听
    @OnClick(R.id.btn_unarranged)
    void toUnArranged() {
        if (mBtnArranged.isChecked()) {
            mBtnArranged.setChecked(false);
            headerArrangedButton.setChecked(false);
        }
        if (headerArrangedButton.isChecked()) {
            mBtnArranged.setChecked(false);
            headerArrangedButton.setChecked(false);
        }
        mBtnUnArranged.setChecked(!mBtnUnArranged.isChecked());
        headerUnArrangedButton.setChecked(!headerUnArrangedButton.isChecked() ? true : false);
        onApplySubmitted();
    }

    //有媒体按钮设置监听
    @OnClick(R.id.btn_has_media)
    void toIsHasMedia() {
        // These four steps leave both copies at the inverse of the header copy's prior state.
        // Starting with both unchecked, for example, the top bar becomes checked, then the header
        // is set unchecked and flipped to checked, so both end checked.
        mBtnHasMedia.setChecked(!mBtnHasMedia.isChecked());
        mBtnHasMedia.setChecked(!headerHasMediaButton.isChecked());
        headerHasMediaButton.setChecked(!mBtnHasMedia.isChecked());
        headerHasMediaButton.setChecked(!headerHasMediaButton.isChecked());
        onApplySubmitted();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, another request code or missing data leaves the screen unchanged.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            VersionSyncData result = (VersionSyncData) data.getSerializableExtra("versionSyncData");
            if (result != null) {
                mTvSubjectName.setText(result.getDepartmenName() + result.getSubjectName());
                mTvDsecondName.setText(result.getSecondCodeValue());
                mTvDepartmenName.setText(result.getName());

                headerSubjectName.setText(result.getDepartmenName() + result.getSubjectName());
                headerSecondName.setText(result.getSecondCodeValue());
                headerDepartmentName.setText(result.getName());

                // The version is stored before `onRefresh`, because `onRefresh` loads from
                // `selectedVersion`.
                selectedVersion = result;
                onRefresh();
            } else {
                // An OK result without a version closes the screen.
                finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Passes whatever version is currently selected, with the same `"refresh"` mode used in
        // `initData`.
        presenter.loadReadings(selectedVersion, "refresh");
        mListViewL.setRefreshing(true);
    }

    @Override
    public void showReadings(List<SubjectReading> subjectReadings) {
        // Success is shown first and then replaced by the empty state when the list is null or
        // empty. The adapter receives the list in both cases.
        mListViewL.stopRefresh();
        mPageStateView.showSuccess();
        if (Util.isEmptyList(subjectReadings)) {
            mPageStateView.showEmpty();
        }
        adapter.setData(subjectReadings);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void stopRefresh() {
        // Used for a failed load: the refresh spinner stops and the error state shows, and its
        // retry button calls `onRefresh`.
        mListViewL.stopRefresh();
        mPageStateView.showError();
    }

    @Override
    public void showEmpty() {
        mListViewL.stopRefresh();
        mPageStateView.showEmpty();
    }

    @Override
    public void showLoading() {
        // Sets the margin from `topOffset` before the loading state shows, so the indicator sits
        // below the header's current visible height.
        updateHeaderMargin();
        mPageStateView.showLoading();
    }

    private void updateHeaderMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPageStateView.getLayoutParams();
        // Changes the existing params object in place; no `setLayoutParams` call follows it here.
        params.topMargin = (int) topOffset;
    }

    @Override
    public void onApplySubmitted() {
        // Top-bar states are checked first. With arranged and media both checked, the presenter
        // gets `ARRANGE_STATUS` and then `ARRANGE_AND_MEDIA_STATUS`. With only media checked, it
        // gets `HAS_MEDIA_STATUS`.
        if (!mBtnArranged.isChecked() && !mBtnUnArranged.isChecked() && !mBtnHasMedia.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.ALL_STATUS);
        } else if (mBtnArranged.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.ARRANGE_STATUS);
            if (mBtnHasMedia.isChecked()) {
                presenter.showByStatus(SubjectDataStatusType.ARRANGE_AND_MEDIA_STATUS);
            }
        } else if (mBtnUnArranged.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.UN_ARRANGE_STATUS);
            if (mBtnHasMedia.isChecked()) {
                presenter.showByStatus(SubjectDataStatusType.UN_ARRANGE_AND_MEDIA_STATUS);
            }
        } else if (mBtnHasMedia.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.HAS_MEDIA_STATUS);
        }
        // The same mapping is repeated for the header copies, so the presenter receives a second
        // series of calls based on the header states.
        if (!headerArrangedButton.isChecked() && !headerUnArrangedButton.isChecked() && !headerHasMediaButton.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.ALL_STATUS);
        } else if (headerArrangedButton.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.ARRANGE_STATUS);
            if (headerHasMediaButton.isChecked()) {
                presenter.showByStatus(SubjectDataStatusType.ARRANGE_AND_MEDIA_STATUS);
            }
        } else if (headerUnArrangedButton.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.UN_ARRANGE_STATUS);
            if (headerHasMediaButton.isChecked()) {
                presenter.showByStatus(SubjectDataStatusType.UN_ARRANGE_AND_MEDIA_STATUS);
            }
        } else if (headerHasMediaButton.isChecked()) {
            presenter.showByStatus(SubjectDataStatusType.HAS_MEDIA_STATUS);
        }
    }

    public void onEventMainThread(EduEvent event) {
        // Only `ARRANGE_HOMEWORK_SUCCESS` reloads the list; all other event types are ignored.
        switch (event.getType()) {
            case EduEvent.ARRANGE_HOMEWORK_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the view so the presenter stops calling back into a destroyed activity. The
            // null check covers a destroy before `initData` ran.
            presenter.detachView();
        }
    }

    @Override
    public void onHomeWorkListClick(SyncChaptersDetail.HomeWorkListInfo homeWorkListInfo) {
        Intent intent = new Intent(this, TextReadingAssignmentDetailActivity.class);
        // Opens the homework detail screen with the homework id as a string, the homework type as
        // its title, and type 1.
        intent.putExtra("homeworkPlatformId", Util.toStringValue(Integer.valueOf(homeWorkListInfo.getId())));
        intent.putExtra("title", homeWorkListInfo.getHomeworkType());
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
