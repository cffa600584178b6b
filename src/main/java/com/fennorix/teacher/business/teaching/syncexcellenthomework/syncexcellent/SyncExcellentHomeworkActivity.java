/*
 * Shows a pageable list of synchronized excellent homework for one subject version, filtered by
 * homework type and by arranged or unarranged status. onCreate adds a scrolling list header that
 * repeats the filter controls and wires the listeners. It then either loads with the last stored
 * version or, when none is stored, opens VersionScreeningActivity and continues in
 * onActivityResult under request code 100. SyncExcellentHomeworkPresenter does the loading and
 * answers through the SyncExcellentHomeworkView callbacks. homeworkTypeCode, selectedVersion,
 * arrangedMode, noMoreData and dialogTopOffset are shared between refresh, loadMore, the scroll
 * listener and onClick. onClick keeps the fixed bar and the header buttons checked in step by
 * hand.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.ArrangedCheckButton;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.util.ActivityUtils;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.widget.dialog.StudentPageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.fennorix.teacher.common.constant.EduEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子优页平台同步优作
 */
public class SyncExcellentHomeworkActivity extends BaseActivity implements View.OnClickListener, SyncExcellentHomeworkView {
    /**
     * The fixed-bar filter buttons are bound by the generated ViewBinder. The header holds a
     * second set in the header fields below, and every type case in onClick sets both sets.
     */
    @Bind(R.id.btn_all)
    ArrangedCheckButton btnAll;
    @Bind(R.id.ll_version_selection)
    LinearLayout llVersion;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.lv_all_homework)
    RefreshListViewL lvAllHomework;
    @Bind(R.id.tv_arranged_state)
    TextView tvState;
    @Bind(R.id.rl_arranged_state)
    RelativeLayout mRlDialog;
    @Bind(R.id.btn_unit)
    ArrangedCheckButton btnUnit;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.iv_check)
    ImageView ivCheck;
    @Bind(R.id.btn_my_homework)
    ImageButton btnMore;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.iv_arranged_state)
    ImageView ivState;
    @Bind(R.id.btn_basic)
    ArrangedCheckButton btnBasic;
    @Bind(R.id.ll_common_header)
    LinearLayout mLlCommonHeader;
    @Bind(R.id.ll_arranged_state)
    LinearLayout llState;
    @Bind(R.id.tv_unarranged)
    ArrangedCheckButton mTvUnArranged;
    @Bind(R.id.tv_arranged)
    ArrangedCheckButton mTvArranged;
    @Bind(R.id.btn_elavate)
    ArrangedCheckButton btnEla;
    @Bind(R.id.page_state_view)
    StudentPageStateView stateView;      // 页面缺省图

    /**
     * These are looked up by hand in initHeaderView rather than bound, because that layout is
     * inflated on its own and attached to the list as a header, not set as the content view.
     */
    ArrangedCheckButton headerAllButton; // 头部"全部"
    ArrangedCheckButton headerBasicButton; // 基础巩固
    ArrangedCheckButton headerElevateButton; // 综合提升
    ArrangedCheckButton headerUnitButton; // 单元测验
    TextView headerSubjectText; // 学科
    TextView headerVersionText; // 版本
    TextView headerGradeText; // 年级
    TextView headerStateText; // 头部作业状态
    private ImageView headerStateArrow; // 头部作业状态箭头

    /**
     * Created in initData with this activity as both context and view. Every load goes through
     * loadHomeworks, showArrangedHomeworks or showUnarrangedHomeworks.
     */
    private SyncExcellentHomeworkPresenter presenter;
    private HomeworkAdapter adapter;
    /**
     * Null until a version is known. initData takes the last stored entry, and onActivityResult
     * replaces it with the version the screening page returns.
     */
    private VersionSyncData selectedVersion; // 当前学科版本
    private List<VersionSyncData> versionList; // 学科版本列表

    // 作业类型: 全部, 基础巩固, 综合提升, 单元测验
    private int[] homeworkTypeCodes = new int[]{
            0,
            HomeworkType.ELECTRON_FINE_SYO_BASIS.getSessionCode(),
            HomeworkType.ELECTRON_FINE_SYO_ELEVATE.getSessionCode(),
            HomeworkType.ELECTRON_FINE_UNIT.getSessionCode()};

    /**
     * Always one of the values in homeworkTypeCodes. It starts at the first entry, 0, which the
     * array's comment marks as all types, matching btnAll being checked in initFilterButtons.
     */
    private Integer homeworkTypeCode = 0;

    private final int pageSize = 100;
    /**
     * Sent to VersionScreeningUtil and, as the "tag" extra, to VersionScreeningActivity, so both
     * read and write the version list kept under this key.
     */
    private String versionTag = VersionScreeningUtil.excellentKey; // 版本判断(分页面)

    private boolean arrangedMode = false; // true:已布置  false:未布置

    /**
     * A pixel value used as the top margin of the status popup when it is opened from the list
     * header, and of the page state view during loading. initData sets it to 160dp, and the scroll
     * listener later overwrites it with the header's current offset.
     */
    private float dialogTopOffset = 0; // 布置状态对话框top偏移量

    /**
     * The order of steps matters. The bound views are used from initFilterButtons onward. The
     * header buttons must exist before bindListeners attaches listeners to them. The adapter and
     * presenter made in initData must exist before any listener can call refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_execllent_homework);
        initFilterButtons();
        initData();
        bindListeners();
    }

    /**
     * Only the fixed-bar All button is checked here. The header set gets its checked state the
     * first time a type filter is tapped.
     */
    private void initFilterButtons() {
        initHeaderView();
        btnAll.setChecked(true);
    }

    // 头部
    private void initHeaderView() {
        // Inflated without a parent and handed to the list, so it scrolls with the rows. The back,
        // my-homework, version and status controls get this activity's onClick here, while the
        // four type buttons get it later in bindListeners.
        View headerView = View.inflate(this, R.layout.item_sync_excellent_homework_header,
                null);
        headerView.findViewById(R.id.ll_arranged_state2).setOnClickListener(this);
        headerStateText = (TextView) headerView.findViewById(R.id.tv_arranged_state2);
        headerStateArrow = (ImageView) headerView.findViewById(R.id.iv_arranged_state2);
        headerView.findViewById(R.id.btn_back2).setOnClickListener(this);
        headerView.findViewById(R.id.btn_my_homework2).setOnClickListener(this);
        headerAllButton = (ArrangedCheckButton) headerView.findViewById(R.id.btn_all2);
        headerBasicButton = (ArrangedCheckButton) headerView.findViewById(R.id.btn_basic2);
        headerElevateButton = (ArrangedCheckButton) headerView.findViewById(R.id.btn_elavate2);
        headerUnitButton = (ArrangedCheckButton) headerView.findViewById(R.id.btn_unit2);
        headerView.findViewById(R.id.ll_version_selection2).setOnClickListener(this);
        headerSubjectText = (TextView) headerView.findViewById(R.id.tv_subject2);
        headerVersionText = (TextView) headerView.findViewById(R.id.tv_version2);
        headerGradeText = (TextView) headerView.findViewById(R.id.tv_grade2);
        lvAllHomework.setHeadeView(headerView);
    }

    // 显示布置状态对话框
    private void showStateDialog(int header) {
        mRlDialog.setVisibility(View.VISIBLE);
        ivState.setImageResource(R.drawable.icon_homeworktype_choice_up);
        headerStateArrow.setImageResource(R.drawable.icon_homeworktype_choice_up);
        // The cast requires the popup's parent to be a FrameLayout. The margin is changed in place
        // on its existing layout params.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRlDialog.getLayoutParams();
        if (header == 0) { // 头部0   头部1
            lp.topMargin = dpToPx(this, 100);
        } else {
            lp.topMargin = (int) dialogTopOffset;
        }
    }

    private void initData() {
        dialogTopOffset = dpToPx(this, 160);
        adapter = new HomeworkAdapter(this, null);
        lvAllHomework.setAdapter(adapter);

        // The presenter receives the same type-code table that the filter buttons index into.
        presenter = new SyncExcellentHomeworkPresenter(this, this, homeworkTypeCodes);

        versionList = VersionScreeningUtil.getVersionList(versionTag);
        // With no stored versions there is nothing to load yet, so the version screen opens first.
        // The first load then starts from onActivityResult, not here.
        if (Util.isEmptyList(versionList)) { // 首次进入时对版本进行同步

            // 跳转版本筛选页面
            Intent intent = new Intent(this, VersionScreeningActivity.class);
            intent.putExtra("tag", versionTag);
            startActivityForResult(intent, 100);

        } else {

            // The last entry of the stored list becomes the current version. The subject label
            // joins department name and subject name and is written to both bars.
            selectedVersion = versionList.get(versionList.size() - 1);
            tvSubject.setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            tvVersion.setText(selectedVersion.getSecondCodeValue());
            tvGrade.setText(selectedVersion.getName());
            headerSubjectText
                    .setText(selectedVersion.getDepartmenName() + selectedVersion.getSubjectName());
            headerVersionText.setText(selectedVersion.getSecondCodeValue());
            headerGradeText.setText(selectedVersion.getName());
            presenter.loadHomeworks(homeworkTypeCode, selectedVersion, "refresh");
        }
    }

    private void bindListeners() {
        // The fixed-bar back button ends the activity. The header's back button does the same
        // through the btn_back2 case in onClick.
        setViewClickListener(R.id.btn_back, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        lvAllHomework.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        lvAllHomework.setOnRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        tvClick.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        btnBasic.setOnClickListener(this);
        btnEla.setOnClickListener(this);
        btnUnit.setOnClickListener(this);
        llState.setOnClickListener(this);
        headerAllButton.setOnClickListener(this);
        headerBasicButton.setOnClickListener(this);
        headerElevateButton.setOnClickListener(this);
        headerUnitButton.setOnClickListener(this);
        mTvUnArranged.setOnClickListener(this);
        mTvArranged.setOnClickListener(this);
        mRlDialog.setOnClickListener(this);
        stateView.setBtnClickListener(new StudentPageStateView.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                refresh();
            }
        });
        // The fixed bar fades with the list header's scroll. p is the share of the header still on
        // screen, computed as 1 - yOffsets / headHeight. A headHeight of 0 gives an infinite or
        // NaN p, because float division does not throw.
        lvAllHomework.setFirstItemStateListener(new LoadMoreListView.OnHeadInVisbleListener() {
            @Override
            public void onHeadShown(float yOffsets, float headHeight) {

                mLlCommonHeader.setVisibility(android.view.View.VISIBLE);
                // Example: yOffsets 30 of a 100px header gives p 0.7. That is above 0.6, so the
                // alpha snaps to 1. At yOffsets 50, p is 0.5 and is used as the alpha directly.
                float p = 1 - yOffsets / headHeight;

                if (p > 0.6) {

                    mLlCommonHeader.setAlpha(1);
                } else {

                    mLlCommonHeader.setAlpha(p);
                }

                // 对布置状态弹框位置进行设置
                dialogTopOffset = yOffsets;
            }

            @Override
            public void onHeadHidden(float yOffsets, float headHeight) {

                mLlCommonHeader.setVisibility(android.view.View.VISIBLE);
                // Example: yOffsets 70 of 100 gives p 0.3. That is below 0.4, so the bar becomes
                // fully transparent. At yOffsets 45, p is 0.55 and is kept as the alpha.
                float p = 1 - yOffsets / headHeight;

                if (p < 0.4) {

                    mLlCommonHeader.setAlpha(0);
                } else {

                    mLlCommonHeader.setAlpha(p);
                }

                // 对布置状态弹框位置进行设置
                dialogTopOffset = yOffsets;
            }

            @Override
            public void onListScrolledAway() {

                // Once the list has scrolled past the header, the bar is shown fully opaque.
                mLlCommonHeader.setVisibility(android.view.View.VISIBLE);
                mLlCommonHeader.setAlpha(1);
            }

            @Override
            public void onListAtTop() {

                // At the top the bar is set to GONE as well as transparent, so it takes no space
                // or touches and the header's own controls are the ones in use.
                mLlCommonHeader.setAlpha(0);
                mLlCommonHeader.setVisibility(android.view.View.GONE);
            }
        });
    }

    // 下拉刷新
    public void refresh() {
        presenter.loadHomeworks(homeworkTypeCode, selectedVersion, "refresh");
        noMoreData = false;
    }

    // 加载更多
    public void loadMore() {
        if (!noMoreData) {
            presenter.loadHomeworks(homeworkTypeCode, selectedVersion, "loadmore");
        }
        lvAllHomework.finishLoadMore();
    }

    @Override
    public void showHomeworks(List<SyncExcellentHomework> list) {
        lvAllHomework.stopRefresh();
        stateView.showSuccess();
        if (Util.isEmptyList(list)) {

            adapter.setData(list);
            lvAllHomework.setBackgroundResource(R.drawable.img_empty);
        } else {

            lvAllHomework.setBackgroundResource(R.color.white);
            lvAllHomework.setVisibility(android.view.View.VISIBLE);
            adapter.setData(list);
        }
    }

    @Override
    public void showError() {
        lvAllHomework.stopRefresh();
        stateView.showError();
    }

    @Override
    public void finishLoadMore() {
        lvAllHomework.finishLoadMore();
    }

    /**
     * Set by showNoMoreData and cleared by refresh. It gates only loadMore.
     */
    private boolean noMoreData = false; // 没更多数据标识

    @Override
    public void showNoMoreData() {
        showToastMessage("没有更多作业了呦！");
        noMoreData = true;
    }

    // 无数据
    @Override
    public void showEmptyList() {
        lvAllHomework.stopRefresh();
        stateView.showSuccess();
        adapter.setData(new ArrayList<SyncExcellentHomework>());
        lvAllHomework.setBackgroundResource(R.drawable.img_empty);
    }

    @Override
    public void showLoading() {

        // 设置缺省图上边距
        hideStateDialogAndMargin();

        // 显示加载状态
        stateView.showLoading();
    }

    /**
     * Only sets the state view's top margin to dialogTopOffset pixels. It does not change the
     * popup's visibility. The cast requires the state view's parent to be a FrameLayout.
     */
    private void hideStateDialogAndMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stateView.getLayoutParams();
        lp.topMargin = (int) dialogTopOffset;
    }

    @Override
    public void showNetworkError2() {
        if (arrangedMode) { // 已布置作业列表

            presenter.showArrangedHomeworks(homeworkTypeCode);
        } else {

            presenter.showUnarrangedHomeworks(homeworkTypeCode);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_unarranged: // 未布置作业
                arrangedMode = false;
                mRlDialog.setVisibility(android.view.View.GONE);
                ivState.setImageResource(R.drawable.icon_homeworktype_choice_down);
                headerStateArrow.setImageResource(R.drawable.icon_homeworktype_choice_down);
                mTvUnArranged.setChecked(true);
                mTvArranged.setChecked(false);
                tvState.setText("未布置");
                headerStateText.setText("未布置");
                showNetworkError2();
            case R.id.rl_arranged_state: // 空白处
                mRlDialog.setVisibility(android.view.View.GONE);
                ivState.setImageResource(R.drawable.icon_homeworktype_choice_down);
                headerStateArrow.setImageResource(R.drawable.icon_homeworktype_choice_down);
                break;
            // Closes the popup first, then opens the version screen with the same request code as
            // initData, so the result is handled by the same branch of onActivityResult.
            case R.id.ll_version_selection: // 打开版本列表
            case R.id.iv_check:
            case R.id.ll_version_selection2: // 打开版本列表
                hideStateDialog();
                Intent intent = new Intent(this, VersionScreeningActivity.class);
                intent.putExtra("tag", versionTag);
                startActivityForResult(intent, 100);
                break;
            // Opened from the fixed bar, so the popup uses the fixed 100dp position.
            case R.id.ll_arranged_state: // 已/未布置作业
                showStateDialog(0);
                break;
            case R.id.btn_my_homework: // 跳转到我的作业
            case R.id.btn_my_homework2:
                ActivityUtils.startActivity(this, SyncChaptersActivity.class);
                break;
            case R.id.tv_arranged: // 已布置作业
                arrangedMode = true;
                mTvArranged.setChecked(true);
                mTvUnArranged.setChecked(false);
                tvState.setText("已布置");
                headerStateText.setText("已布置");
                mRlDialog.setVisibility(android.view.View.GONE);
                ivState.setImageResource(R.drawable.icon_homeworktype_choice_down);
                headerStateArrow.setImageResource(R.drawable.icon_homeworktype_choice_down);
                showNetworkError2();
                break;
            case R.id.btn_back2: // 头部返回按钮
                finish();
                break;
            // Example: tapping Basic while All is active sets homeworkTypeCode to
            // homeworkTypeCodes[1]. btnBasic was unchecked, so it is checked and refresh runs. A
            // second tap finds it checked, and the list is not reloaded.
            case R.id.btn_all: // 全部
                homeworkTypeCode = homeworkTypeCodes[0];
                btnBasic.setChecked(false);
                btnEla.setChecked(false);
                btnUnit.setChecked(false);
                headerBasicButton.setChecked(false);
                headerElevateButton.setChecked(false);
                headerUnitButton.setChecked(false);
                headerAllButton.setChecked(true);
                if (!btnAll.isChecked()) { // 判断按钮是否已经被按下

                    btnAll.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.btn_basic:// 基础类型:基础巩固
                homeworkTypeCode = homeworkTypeCodes[1];
                btnAll.setChecked(false);
                btnEla.setChecked(false);
                btnUnit.setChecked(false);
                headerAllButton.setChecked(false);
                headerElevateButton.setChecked(false);
                headerUnitButton.setChecked(false);
                headerBasicButton.setChecked(true);
                if (!btnBasic.isChecked()) { // 判断按钮是否已经被按下

                    btnBasic.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.btn_elavate:// 提升类型:综合提升
                homeworkTypeCode = homeworkTypeCodes[2];
                btnBasic.setChecked(false);
                btnAll.setChecked(false);
                btnUnit.setChecked(false);
                headerBasicButton.setChecked(false);
                headerAllButton.setChecked(false);
                headerUnitButton.setChecked(false);
                headerElevateButton.setChecked(true);
                if (!btnEla.isChecked()) { // 判断按钮是否已经被按下
                    btnEla.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.btn_unit:// 单元类型:单元测验
                homeworkTypeCode = homeworkTypeCodes[3];
                btnBasic.setChecked(false);
                btnEla.setChecked(false);
                btnAll.setChecked(false);
                headerBasicButton.setChecked(false);
                headerElevateButton.setChecked(false);
                headerAllButton.setChecked(false);
                headerUnitButton.setChecked(true);
                if (!btnUnit.isChecked()) { // 判断按钮是否已经被按下
                    btnUnit.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            // Header copies of the four type cases. Each tests the fixed-bar button's checked
            // state, so a filter already chosen in either bar is not reloaded.
            case R.id.btn_all2:// 全部
                homeworkTypeCode = homeworkTypeCodes[0];
                btnBasic.setChecked(false);
                btnEla.setChecked(false);
                btnUnit.setChecked(false);
                headerBasicButton.setChecked(false);
                headerElevateButton.setChecked(false);
                headerUnitButton.setChecked(false);
                headerAllButton.setChecked(true);
                if (!btnAll.isChecked()) { // 判断按钮是否已经被按下
                    btnAll.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.btn_basic2:// 基础类型:基础巩固
                homeworkTypeCode = homeworkTypeCodes[1];
                btnAll.setChecked(false);
                btnEla.setChecked(false);
                btnUnit.setChecked(false);
                headerElevateButton.setChecked(false);
                headerUnitButton.setChecked(false);
                headerAllButton.setChecked(false);
                headerBasicButton.setChecked(true);
                if (!btnBasic.isChecked()) { // 判断按钮是否已经被按下
                    btnBasic.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.btn_elavate2:// 提升类型:综合提升
                homeworkTypeCode = homeworkTypeCodes[2];
                btnBasic.setChecked(false);
                btnAll.setChecked(false);
                btnUnit.setChecked(false);
                headerBasicButton.setChecked(false);
                headerElevateButton.setChecked(true);
                headerUnitButton.setChecked(false);
                headerAllButton.setChecked(false);
                if (!btnEla.isChecked()) { // 判断按钮是否已经被按下
                    btnEla.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.btn_unit2:// 单元类型:单元测验
                homeworkTypeCode = homeworkTypeCodes[3];
                btnBasic.setChecked(false);
                btnEla.setChecked(false);
                btnAll.setChecked(false);
                headerBasicButton.setChecked(false);
                headerElevateButton.setChecked(false);
                headerUnitButton.setChecked(true);
                headerAllButton.setChecked(false);
                if (!btnUnit.isChecked()) { // 判断按钮是否已经被按下
                    btnUnit.setChecked(true);
                    refresh();
                }
                hideStateDialog();
                break;
            case R.id.ll_arranged_state2: // 头部已/未布置作业
                showStateDialog(1);
                break;
            // Scrolls back to the first row only when the adapter holds more than five rows. With
            // five or fewer, the tap does nothing.
            case R.id.tv_click:
                if (adapter.getCount() > 5) {
                    lvAllHomework.scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    // 页面间跳转数据解析
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK and non-null data is handled. A result without a
        // versionSyncData extra closes the page.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            VersionSyncData versionSyncData = (VersionSyncData) data
                    .getSerializableExtra("versionSyncData");
            if (versionSyncData == null) {
                finish();
            } else {
                // A new version switches back to unarranged mode, updates both bars, empties the
                // adapter so rows from the old version do not stay on screen, and reloads.
                arrangedMode = false;
                // 头部信息修改
                tvSubject.setText(versionSyncData.getDepartmenName()
                        + versionSyncData.getSubjectName());
                tvVersion.setText(versionSyncData.getSecondCodeValue());
                tvGrade.setText(versionSyncData.getName());
                headerSubjectText.setText(versionSyncData.getDepartmenName()
                        + versionSyncData.getSubjectName());
                headerVersionText.setText(versionSyncData.getSecondCodeValue());
                headerGradeText.setText(versionSyncData.getName());

                selectedVersion = versionSyncData;
                adapter.clearData();
                refresh();
            }
        }
        // The superclass receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // 隐藏布置状态对话框
        hideStateDialog();
        super.onBackPressed();
    }

    /**
     * Acts only while the popup is visible. It hides the popup and turns both arrows back down; a
     * hidden popup leaves the arrow icons untouched.
     */
    private void hideStateDialog() {
        if (mRlDialog.getVisibility() == android.view.View.VISIBLE) {
            mRlDialog.setVisibility(android.view.View.GONE);
            ivState.setImageResource(R.drawable.icon_homeworktype_choice_down);
            headerStateArrow.setImageResource(R.drawable.icon_homeworktype_choice_down);
        }
    }

    /**
     * EventBus处理
     */
    public void onEventMainThread(EduEvent event) {
        // EventBus calls this on the main thread for posted EduEvent objects once the activity is
        // registered. Only ARRANGE_HOMEWORK_SUCCESS triggers a refresh, so the arranged icons in
        // the list are reloaded.
        if (event.getType() == EduEvent.ARRANGE_HOMEWORK_SUCCESS) {
            refresh();
        }
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel by adding 0.5 before truncating.
     * Example: 6dp at density 2.625 is 15.75, plus 0.5 is 16.25, giving 16px.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 同步优作作业适配器
     */
    class HomeworkAdapter extends CommonAdapter<SyncExcellentHomework> {

        /**
         * An inner class, so convert can use the activity's dpToPx and startActivity. Each row
         * uses item_sync_excellent_homework.
         */
        public HomeworkAdapter(Context context, List<SyncExcellentHomework> mData) {
            super(context, mData, R.layout.item_sync_excellent_homework);
        }

        /**
         * Styles each row by getCurrPositionState: 0 is the first row, 1 a middle row, 2 the last
         * row and 3 a single row. First and single rows get a 6dp top gap that starts a new group,
         * while middle and last rows get none. Any other value leaves the background and margin as
         * they already were.
         */
        @Override
        public void convert(int position, ViewHolder holder, final SyncExcellentHomework item) {
            LinearLayout llAll = (LinearLayout) holder.getView(R.id.ll_all);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llAll.getLayoutParams();
            // 0首项,1中项,2尾项,3单项
            switch (item.getCurrPositionState()) {
                case 0:
                    llAll.setBackgroundResource(R.drawable.item_bg_subject_border);
                    lp.topMargin = dpToPx(SyncExcellentHomeworkActivity.this, 6);
                    break;
                case 1:
                    llAll.setBackgroundResource(R.drawable.item_bg_subject_normal);
                    lp.topMargin = 0;
                    break;
                case 2:
                    llAll.setBackgroundResource(R.drawable.item_bg_subject_bottom);
                    lp.topMargin = 0;
                    break;
                case 3:
                    llAll.setBackgroundResource(R.drawable.item_bg_border_all);
                    lp.topMargin = dpToPx(SyncExcellentHomeworkActivity.this, 6);
                    break;
                default:
                    break;
            }

            // 作业标题
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            tvTitle.setText(item.getName());

            LinearLayout llTime = (LinearLayout) holder.getView(R.id.ll_time);
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            TextView tvLine = (TextView) holder.getView(R.id.line);
            // The time block is hidden and the divider shown first, so an item with an empty
            // handle time also ends in a defined state.
            llTime.setVisibility(android.view.View.GONE);
            tvLine.setVisibility(android.view.View.VISIBLE);
            String time = item.getHandleTime();
            if (!TextUtils.isEmpty(time)) {
                // The time appears on the first row and then only where it differs from the
                // previous item. Example: times A, A, B show A on row 0, a divider on row 1 and B
                // on row 2.
                if (position == 0) { // 第一个都展现时间

                    llTime.setVisibility(android.view.View.VISIBLE);
                    tvLine.setVisibility(android.view.View.GONE);
                    tvTime.setText(time);
                } else { // 跟前一个比对是否相同

                    // Compares against the adapter's own item at position - 1. A null previous
                    // time counts as different, because equals returns false.
                    String lastTime = getItem(position - 1)
                            .getHandleTime();
                    if (time.equals(lastTime)) {

                        llTime.setVisibility(android.view.View.GONE);
                        tvLine.setVisibility(android.view.View.VISIBLE);
                    } else {

                        llTime.setVisibility(android.view.View.VISIBLE);
                        tvLine.setVisibility(android.view.View.GONE);
                        tvTime.setText(time);
                    }
                }
            }

            ImageView ivState = (ImageView) holder.getView(R.id.iv_state);
            // The icon reflects each item's own arranged flag, not the arrangedMode filter.
            if (item.isArranged()) { // 已布置

                ivState.setImageResource(R.drawable.icon_arranged);
            } else { // 未布置

                ivState.setImageResource(R.drawable.icon_unarranged);
            }

            // Tapping a row opens the homework preview, passing the homework id as a string under
            // "homeworkPlatformId". The context comes from the CommonAdapter base class.
            holder.getView(R.id.ll_container).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // 跳转预览页面
                    Intent intent = new Intent(HomeworkAdapter.this.context, ElectronicHomeworkPreviewActivity.class);
                    intent.putExtra("homeworkPlatformId", Util.toStringValue(item.getHomeworkId()));
                    startActivity(intent);
                }
            });
        }
    }

}
