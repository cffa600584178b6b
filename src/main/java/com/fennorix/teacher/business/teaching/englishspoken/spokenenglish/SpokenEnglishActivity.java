/*
 * Shows the spoken English chapter tree for the chosen textbook version and lets the user open a
 * leaf chapter or change the version. onCreate builds a list header and creates the presenter and
 * adapter. It then either loads chapters for the stored version or opens VersionScreeningActivity
 * when none is stored. A returned version refreshes both sets of version labels and reloads. The
 * presenter pulls the current version back through getVersionSyncData and pushes results through
 * showChapters or showRetry. Tapping a leaf row passes the version, stamped with the chapter id
 * and name, to SpokenChapterDetailActivity.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseLoadingActivity;
import com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail.SpokenChapterDetailActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import java.util.List;

/**
 * 空中英语页面
 */
@SuppressLint("SetTextI18n")
public class SpokenEnglishActivity extends BaseLoadingActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		SpokenEnglishAdapter.SpokenEnglishCallBack, SpokenEnglishView,
		LoadMoreListView.OnLoadMoreListener {

	// 适配器
	private SpokenEnglishAdapter adapter;
	// Presenter
	private SpokenEnglishPresenter presenter;
	// 空中英语ListView
	@Bind(R.id.lv_spoken_english)
	RefreshListViewL lvSpokenEnglish;
	// 教材版本信息
	private VersionSyncData versionSyncData;

	/**
	 * These labels sit inside the list header and mirror tvSubjectDepartmentName, tvGradeName and
	 * tvVersionName in the floating bar; both sets always receive the same text.
	 */
	private TextView tvSubject;

	private TextView tvGrade;

	private TextView tvVersion;
	// 标题栏
	@Bind(R.id.tv_title)
	TextView tvTitle;

	@Bind(R.id.tv_version_name) TextView tvVersionName;

	@Bind(R.id.tv_subject_department_name) TextView tvSubjectDepartmentName;

	@Bind(R.id.tv_grade_name) TextView tvGradeName;

	// 空数据布局
	@Bind(R.id.empty_view)
	EmptyDataView emptyDataView;

	/**
	 * Floating bar shown over the list; its visibility and alpha are driven by the header scroll
	 * callbacks in initHeaderView.
	 */
	@Bind(R.id.ll_common_header)
	LinearLayout mLlCommonHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spoken_english);
		initHeaderView();
		initData();
		initListeners();
	}

	/**
	 * Inflates the header that scrolls with the list and hooks its back and version buttons to
	 * onClick. It also fades mLlCommonHeader in or out as the header moves.
	 */
	private void initHeaderView() {
		View headerView = View.inflate(this,
				R.layout.item_spoken_english_header, null);
		headerView.findViewById(R.id.btn_back2).setOnClickListener(this);
		headerView.findViewById(R.id.ll_version_selection2).setOnClickListener(
				this);
		tvSubject = (TextView) headerView.findViewById(R.id.tv_subject2);
		tvVersion = (TextView) headerView.findViewById(R.id.tv_version2);
		tvGrade = (TextView) headerView.findViewById(R.id.tv_grade2);
		lvSpokenEnglish.setHeadeView(headerView);
		lvSpokenEnglish
				.setFirstItemStateListener(new LoadMoreListView.OnHeadInVisbleListener() {
					@Override
					public void onHeadShown(float moveY, float headHeight) {
						mLlCommonHeader.setVisibility(View.VISIBLE);
						// Alpha falls as the header scrolls off, and above 0.6 it snaps to fully
						// opaque: moveY 30 with headHeight 100 gives 0.7, so alpha becomes 1.
						float alpha = 1 - moveY / headHeight;
						if (alpha > 0.6)
							mLlCommonHeader.setAlpha(1f);
						else
							mLlCommonHeader.setAlpha(alpha);
					}

					@Override
					public void onHeadHidden(float moveY, float headHeight) {
						mLlCommonHeader.setVisibility(View.VISIBLE);
						// Here values under 0.4 snap to transparent: moveY 70 of headHeight 100
						// gives 0.3, so alpha becomes 0.
						float alpha = 1 - moveY / headHeight;
						if (alpha < 0.4)
							mLlCommonHeader.setAlpha(0f);
						else
							mLlCommonHeader.setAlpha(alpha);
					}

					@Override
					public void onListScrolledAway() {
						mLlCommonHeader.setVisibility(View.VISIBLE);
						mLlCommonHeader.setAlpha(1f);
					}

					@Override
					public void onListAtTop() {
						// At the top the floating bar is removed from layout entirely, so the
						// in-list header is the only one seen.
						mLlCommonHeader.setAlpha(0f);
						mLlCommonHeader.setVisibility(View.GONE);
					}
				});
	}

	private void initData() {
		// 初始化Presneter
		presenter = new SpokenEnglishPresenter(this);
		// 初始化空中英语适配器
		adapter = new SpokenEnglishAdapter(this, null);
		// The list starts with no rows; showChapters fills it once the presenter answers.
		lvSpokenEnglish.setAdapter(adapter);
		// 初始化空数据布局
		bindEmptyView(emptyDataView, lvSpokenEnglish);
		emptyDataView.setEmptyBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.loadChapters();
			}
		});
		// 获取教材版本信息
		versionSyncData = VersionScreeningUtil.getLatestVersion(
				VersionScreeningUtil.repeatKey, "10012");
		// getLatestVersion is keyed by repeatKey and the same subject id literal sent to the
		// screening page. With nothing stored, the user must pick a version before any request is
		// made.
		if (versionSyncData == null) {
			// 没有版本信息时先选择版本
			showNetworkError2();
		} else {
			tvSubjectDepartmentName.setText(versionSyncData.getDepartmenName()
					+ versionSyncData.getSubjectName());
			tvSubject.setText(versionSyncData.getDepartmenName()
					+ versionSyncData.getSubjectName());
			tvVersionName.setText(versionSyncData.getSecondCodeValue());
			tvVersion.setText(versionSyncData.getSecondCodeValue());
			tvGradeName.setText(versionSyncData.getName());
			tvGrade.setText(versionSyncData.getName());
			// 获取数据
			presenter.loadChapters();
		}
	}

	private void initListeners() {
		adapter.setCallBack(this);
		// 设置下拉刷新监听
		lvSpokenEnglish.setOnRefresh(this);
		// 设置加载商拉监听
		lvSpokenEnglish.setOnLoadMoreListener(this);
		// 设置回到ListView顶部监听
		tvTitle.setOnClickListener(this);
	}

	@OnClick(R.id.ll_version)
	void requestSpokenEnglish() {
		// 选择版本
		showNetworkError2();
	}

	/**
	 * 显示版本筛选页面
	 */
	public void showNetworkError2() {
		Intent intent = new Intent(this, VersionScreeningActivity.class);
		intent.putExtra("subjectId", "10012");
		intent.putExtra("tag", VersionScreeningUtil.repeatKey);
		// Request code 1000 is the one onActivityResult checks, so changing one requires changing
		// the other.
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick, leave the current version and
		// list untouched.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// A successful result without data, or without a versionSyncData extra, closes the
			// page because there is nothing to load.
			if (data == null) {
				finish();
				return;
			}
			// 修改标题栏内容
			versionSyncData = (VersionSyncData) data
					.getSerializableExtra("versionSyncData");
			if (versionSyncData == null) {
				finish();
				return;
			}
			tvSubjectDepartmentName.setText(versionSyncData.getDepartmenName()
					+ versionSyncData.getSubjectName());
			tvSubject.setText(versionSyncData.getDepartmenName()
					+ versionSyncData.getSubjectName());
			tvVersionName.setText(versionSyncData.getSecondCodeValue());
			tvVersion.setText(versionSyncData.getSecondCodeValue());
			tvGradeName.setText(versionSyncData.getName());
			tvGrade.setText(versionSyncData.getName());
			// 请求数据
			presenter.loadChapters();
		}
	}

	/**
	 * 返回当前选择的版本数据
	 */
	@Override
	public VersionSyncData getVersionSyncData() {
		// Returns an empty VersionSyncData instead of null, so the presenter can read its getters
		// without a null check.
		if (versionSyncData == null)
			return new VersionSyncData();
		return versionSyncData;
	}

	/**
	 * 设置空中英语数据
	 */
	@Override
	public void showChapters(List<SpokenEnglish> chapters) {
		adapter.setData(chapters);
		lvSpokenEnglish.stopRefresh();
	}

	// ===========空中英语回调========
	@Override
	public void onChapterSelected(SpokenEnglish chapter) {
		Intent intent = new Intent(this, SpokenChapterDetailActivity.class);
		// The shared version object is changed in place, so it keeps the last selected chapter id
		// and name afterwards.
		versionSyncData.setChapterId(chapter.getId());
		versionSyncData.setChapterName(chapter.getName());
		intent.putExtra("versionSyncData", versionSyncData);
		startActivity(intent);
	}

	// ===========下拉刷新回调========
	@Override
	public void onRefresh() {
		// 重新加载数据
		presenter.loadChapters();
	}

	// ===========上拉加载回调========
	@Override
	public void onLoadMore() {
		// There is no paging: a load-more gesture is closed at once because loadChapters returns
		// the whole tree.
		lvSpokenEnglish.finishLoadMore();
	}

	@Override
	public void showRetry() {
		super.showRetry();
		// The toast and network-error state appear only when rows are already shown; an empty list
		// gets only the base showRetry behaviour.
		if (!Util.isEmptyList(adapter.getData())) {
			showNetworkError();
			showToast("大王，网络好像有问题哦!");
		}
		lvSpokenEnglish.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击标题栏，返回顶部
		case R.id.tv_title:
			// Scrolling to the top is skipped for lists of five or fewer rows.
			if (adapter.getCount() > 5)
				lvSpokenEnglish.scrollToPosition(0);
			break;
		case R.id.btn_back2:
			finish();
			break;
		case R.id.ll_version_selection2:
			showNetworkError2();
			break;
		}
	}
}
