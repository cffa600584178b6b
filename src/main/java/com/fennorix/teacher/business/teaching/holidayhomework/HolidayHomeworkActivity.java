/*
 * Shows holiday homework for one chosen version as a filterable list. On creation it inflates a
 * list header that duplicates the pinned header's controls, then reads the versions saved under
 * its tag. With none saved it opens VersionScreeningActivity for a result; otherwise it takes the
 * last saved version and asks HolidayHomeworkPresenter to load. The presenter calls back through
 * HolidayHomeworkView, and refreshHomeworks picks all, arranged or unarranged items from the two
 * filter toggles. Each toggle exists in both headers and onClick keeps the copies in step, while
 * scroll callbacks fade the pinned header and record headerOffset for the loading view.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.ScreenUtils;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.ArrangedCheckButton;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.List;

public class HolidayHomeworkActivity extends BaseActivity implements View.OnClickListener, HolidayHomeworkView {
    /**
     * Views of the pinned header above the list; btnArranged and btnUnarranged mirror
     * headerArrangedButton and headerUnarrangedButton in the list header.
     */
    @Bind(R.id.ll_common_header)
    LinearLayout mLlCommonHeader;
    @Bind(R.id.btn_unarranged)
    ArrangedCheckButton btnUnarranged;
    @Bind(R.id.btn_arranged)
    ArrangedCheckButton btnArranged;
    @Bind(R.id.ll_version_selection)
    LinearLayout llVersion;
    @Bind(R.id.iv_check)
    ImageView ivCheck;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.lv_all_homework)
    ScrollStateListView lvAllHomework;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private HolidayHomeworkPresenter presenter;
    private HomeworkAdapter adapter;
    private List<VersionSyncData> versionList;
    /**
     * Version whose homework is loaded. It is null until initData finds a saved version or
     * onActivityResult receives one, and loadHomework passes it straight to the presenter.
     */
    private VersionSyncData currentVersion;
    /**
     * Request code for VersionScreeningActivity, matched in onActivityResult so that other results
     * are not handled here.
     */
    private final int requestCode = 100;
    private String tag = VersionScreeningUtil.holidayKey;

    /**
     * Copies of the filter toggles and labels inside the list header; each is updated together
     * with its pinned counterpart.
     */
    private ArrangedCheckButton headerArrangedButton;
    private ArrangedCheckButton headerUnarrangedButton;

    private TextView headerSubjectView;
    private TextView headerGradeView;
    private TextView headerTitleView;

    /**
     * Top margin for the state view, in pixels. initData sets it to 160dp, and every offset the
     * list reports in onHeadShown or onHeadHidden then replaces it.
     */
    private float headerOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_homework);
        // The header must be inflated first, because initData writes to headerTitleView,
        // headerSubjectView and headerGradeView, which stay null until initHeaderView has run.
        onApplySubmitted();
        initData();
        showNetworkError2();
    }

    private void onApplySubmitted() {
        initHeaderView();
    }

    private void initHeaderView() {
        // The inflated header carries its own back button, version selector and filter toggles,
        // whose ids end in 2; all of them report to this activity's onClick.
        View view = View.inflate(this, R.layout.item_holiday_homework_header, null);
        view.findViewById(R.id.btn_back2).setOnClickListener(this);
        view.findViewById(R.id.ll_version_selection2).setOnClickListener(this);

        headerArrangedButton = (ArrangedCheckButton) view.findViewById(R.id.btn_arranged2);
        headerArrangedButton.setOnClickListener(this);

        headerUnarrangedButton = (ArrangedCheckButton) view.findViewById(R.id.btn_unarranged2);
        headerUnarrangedButton.setOnClickListener(this);

        headerSubjectView = (TextView) view.findViewById(R.id.tv_subject2);
        headerGradeView = (TextView) view.findViewById(R.id.tv_grade2);
        headerTitleView = (TextView) view.findViewById(R.id.text);

        // Added before initData calls setAdapter.
        lvAllHomework.addHeaderView(view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        headerOffset = ScreenUtils.dip2px(this, 160.0F);
        tvTitle.setText(getIntent().getStringExtra("name"));
        headerTitleView.setText(getIntent().getStringExtra("name"));
        /**
         * 第一次加载,判断是否选择了版本
         * 如果是,则进行展示,如果不是,则跳转到版本选择页
         */
        presenter = new HolidayHomeworkPresenter(this, this);
        lvAllHomework.setSelector(getResources().getDrawable(R.color.transparent));
        adapter = new HomeworkAdapter(this, null);
        lvAllHomework.setAdapter(adapter);
        // The last entry of this list is taken as the current version.
        versionList = VersionScreeningUtil.getVersionList(tag);
        // With no saved version there is nothing to load yet, so the user is sent to pick one;
        // loading then starts from onActivityResult.
        if (Util.isEmptyList(versionList)) {
            Intent intent = new Intent(this, VersionScreeningActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("versionType", 1);
            startActivityForResult(intent, requestCode);
        } else {
            currentVersion = versionList.get(versionList.size() - 1);
            tvSubject.setText(currentVersion.getDepartmenName()
                    + currentVersion.getSubjectName());
            tvGrade.setText(currentVersion.getName());
            headerSubjectView.setText(currentVersion.getDepartmenName() + currentVersion.getSubjectName());
            headerGradeView.setText(currentVersion.getName());
            loadHomework();
        }
    }

    /**
     * Registers the pinned header's click listeners, the state view's retry action, and the scroll
     * callbacks that fade the pinned header.
     */
    private void showNetworkError2() {
        //返回按钮
        setViewClickListener(R.id.btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnArranged.setOnClickListener(this);
        btnUnarranged.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                loadHomework();
            }
        });
        lvAllHomework.setOnHeadInVisbleListener(new LoadMoreListView.OnHeadInVisbleListener() {
            @Override
            public void onHeadShown(float headerOffset, float headerHeight) {
                mLlCommonHeader.setVisibility(View.VISIBLE);
                // Alpha is 1 minus the scrolled share of the header's height, snapped to fully
                // opaque above 0.6. For offset 30 of height 100, alpha is 0.7 and becomes 1.0; for
                // offset 50 it stays 0.5.
                float alpha = 1.0F - headerOffset / headerHeight;
                if (alpha > 0.6) {
                    mLlCommonHeader.setAlpha(1.0F);
                } else {
                    mLlCommonHeader.setAlpha(alpha);
                }
                // Kept so that a later showLoading places the state view at the latest offset.
                HolidayHomeworkActivity.this.headerOffset = headerOffset;
            }

            @Override
            public void onHeadHidden(float headerOffset, float headerHeight) {
                mLlCommonHeader.setVisibility(View.VISIBLE);
                // Same ratio as in onHeadShown, but snapped to fully transparent below 0.4. For
                // offset 70 of height 100, 0.3 becomes 0.
                float alpha = 1.0F - headerOffset / headerHeight;
                if (alpha < 0.4) {
                    mLlCommonHeader.setAlpha(0f);
                } else {
                    mLlCommonHeader.setAlpha(alpha);
                }
                HolidayHomeworkActivity.this.headerOffset = headerOffset;
            }

            @Override
            public void onListScrolledAway() {
                mLlCommonHeader.setVisibility(View.VISIBLE);
                mLlCommonHeader.setAlpha(1.0F);
            }

            @Override
            public void onListAtTop() {
                // At the top the list's own header shows the controls, so the pinned copy is
                // hidden entirely.
                mLlCommonHeader.setAlpha(0.0F);
                mLlCommonHeader.setVisibility(View.GONE);
            }
        });
    }

    private void loadHomework() {
        presenter.loadHomework(currentVersion);
    }


    @Override
    public void showHomeworks(List<HolidayHomework> homeworks) {
        stateView.showSuccess();
        // An empty filtered result still reaches the adapter so that stale rows disappear, and the
        // list background becomes img_empty; a non-empty result resets it to white.
        if (Util.isEmptyList(homeworks)) {
            lvAllHomework.setVisibility(View.VISIBLE);
            adapter.setData(homeworks);
            lvAllHomework.setBackgroundResource(R.drawable.img_empty);
            return;
        }
        lvAllHomework.setBackgroundResource(R.color.white);
        lvAllHomework.setVisibility(View.VISIBLE);
        adapter.setData(homeworks);
    }

    @Override
    public void showError() {
        // The list is hidden only here. showHomeworks and showEmptyList make it visible again.
        lvAllHomework.setVisibility(View.GONE);
        stateView.showError();
    }

    @Override
    public void showEmptyList() {
        // Used when the server returns no homework at all. Clearing the adapter removes rows left
        // from a previous version.
        stateView.showSuccess();
        lvAllHomework.setVisibility(View.VISIBLE);
        adapter.clearData();
        lvAllHomework.setBackgroundResource(R.drawable.img_empty);
    }

    @Override
    public void showLoading() {
        updateStateViewMargin();
        stateView.showLoading();
    }

    // 让状态视图位于列表头部下方
    private void updateStateViewMargin() {
        // The cast needs stateView's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stateView.getLayoutParams();
        params.topMargin = (int) headerOffset;
    }

    @Override
    public void refreshHomeworks() {
        // onClick leaves at most one toggle checked, so at most one filtered view is shown, and
        // with neither checked all homework is shown. The presenter calls this after each
        // successful load, so a reload keeps the current filter.
        if (btnUnarranged.isChecked() || btnArranged.isChecked()) {
            if (btnUnarranged.isChecked())
                presenter.showUnarrangedHomework();
            if (btnArranged.isChecked())
                presenter.showArrangedHomework();
        } else {
            presenter.showAllHomework();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // Scrolls back to the top only when the adapter holds more than five rows.
                if (adapter.getCount() > 5)
                    lvAllHomework.smoothScrollToPosition(0);
                break;
            case R.id.btn_arranged:
            // Checking one filter clears the other in both headers, and each button then flips
            // from its own state, so the two copies agree only while they started equal. With
            // unarranged checked, a tap on arranged leaves only arranged checked and shows
            // arranged homework.
            case R.id.btn_arranged2:
                if (btnUnarranged.isChecked()) {
                    btnUnarranged.setChecked(false);
                    headerUnarrangedButton.setChecked(false);
                }
                btnArranged.setChecked(!btnArranged.isChecked());
                headerArrangedButton.setChecked(!headerArrangedButton.isChecked());
                refreshHomeworks();
                break;
            case R.id.btn_unarranged:
            case R.id.btn_unarranged2:
                if (btnArranged.isChecked()) {
                    btnArranged.setChecked(false);
                    headerArrangedButton.setChecked(false);
                }
                btnUnarranged.setChecked(!btnUnarranged.isChecked());
                headerUnarrangedButton.setChecked(!headerUnarrangedButton.isChecked());
                refreshHomeworks();
                break;
            case R.id.ll_version_selection:
            // All three version controls reopen the picker with the same extras that initData
            // uses.
            case R.id.iv_check:
            case R.id.ll_version_selection2:
                Intent intent = new Intent(this, VersionScreeningActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("versionType", 1);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_back2:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            VersionSyncData versionSyncData = (VersionSyncData) data.getSerializableExtra("versionSyncData");
            // A successful result that carries no version closes the screen.
            if (versionSyncData == null) {
                finish();
            } else {
                // A new version clears both filters in both headers, so the next load shows all
                // homework; old rows are removed before the request.
                btnArranged.setChecked(false);
                btnUnarranged.setChecked(false);
                headerArrangedButton.setChecked(false);
                headerUnarrangedButton.setChecked(false);
                tvSubject.setText(versionSyncData.getDepartmenName()
                        + versionSyncData.getSubjectName());
                tvGrade.setText(versionSyncData.getName());
                headerSubjectView.setText(versionSyncData.getDepartmenName()
                        + versionSyncData.getSubjectName());
                headerGradeView.setText(versionSyncData.getName());
                this.currentVersion = versionSyncData;
                adapter.clearData();
                loadHomework();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads after an EduEvent of type ARRANGE_HOMEWORK_SUCCESS so that arranged states come from
     * the server again.
     */
    public void onEventMainThread(EduEvent event) {
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            loadHomework();
        }
    }

    /**
     * Starts with no data and is filled through setData from showHomeworks.
     */
    class HomeworkAdapter extends CommonAdapter<HolidayHomework> {

        public HomeworkAdapter(Context context, List<HolidayHomework> mDatas) {
            super(context, mDatas, R.layout.item_sync_excellent_homework);
        }

        @Override
        public void convert(final int position, ViewHolder holder, final HolidayHomework homework) {
            LinearLayout ll_all = holder.getView(R.id.ll_all);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_all.getLayoutParams();

            // The position state set by HolidayHomeworkModel picks the card shape. States 0 (group
            // start) and 3 (single item) get a 6dp top gap, while 1 and 2 join the card above; any
            // other value keeps the recycled row's look.
            switch (homework.getCurrPositionState()) {
                case 0:
                    ll_all.setBackgroundResource(R.drawable.item_bg_subject_border);
                    layoutParams.topMargin = ScreenUtils.dip2px(HolidayHomeworkActivity.this, 6.0F);
                    break;
                case 1:
                    ll_all.setBackgroundResource(R.drawable.item_bg_subject_normal);
                    layoutParams.topMargin = 0;
                    break;
                case 2:
                    ll_all.setBackgroundResource(R.drawable.item_bg_subject_bottom);
                    layoutParams.topMargin = 0;
                    break;
                case 3:
                    ll_all.setBackgroundResource(R.drawable.item_bg_border_all);
                    layoutParams.topMargin = ScreenUtils.dip2px(HolidayHomeworkActivity.this, 6.0F);
                    break;
            }
            TextView tv_title = holder.getView(R.id.tv_title);
            tv_title.setText(homework.getName());
            LinearLayout ll_time = holder.getView(R.id.ll_time);
            TextView tv_time = holder.getView(R.id.tv_time);
            TextView tv_line = holder.getView(R.id.line);
            // Reset first because rows are recycled; with an empty handle time the row shows only
            // the divider line.
            ll_time.setVisibility(View.GONE);
            tv_line.setVisibility(View.VISIBLE);
            String time = homework.getHandleTime();
            if (!TextUtils.isEmpty(time)) {
                // A time label heads each run of equal handle times, shown on the first row and
                // wherever the time differs from the previous item's. For times A, A, B the rows
                // show label A, then a line, then label B.
                if (position == 0) {
                    ll_time.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.GONE);
                    tv_time.setText(time);
                } else if (time.equals(getItem(position - 1).getHandleTime())) {
                    ll_time.setVisibility(View.GONE);
                    tv_line.setVisibility(View.VISIBLE);
                } else {
                    ll_time.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.GONE);
                    tv_time.setText(time);
                }
            }
            ImageView iv_state = holder.getView(R.id.iv_state);
            if (homework.isArranged()) {
                iv_state.setImageResource(R.drawable.icon_arranged);
            } else {
                iv_state.setImageResource(R.drawable.icon_unarranged);
            }
            holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the screen built by HomeworkType only when the intent names a
                    // component; otherwise the tap does nothing.
                    Intent intent = HomeworkType.toPlatformHomeworkNew(context, homework);
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
