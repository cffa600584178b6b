/*
 * Shows each student's VIP status for one class as a list that supports pull-to-refresh and
 * load-more, with a total-count row and a rule dialog. onCreate sets up the list over the
 * presenter's row list and asks for page 1. The presenter fills that list and then calls back one
 * of the four view methods, which redraw the adapter, end the list's loading states and switch the
 * empty view. The page field holds the last page requested: refresh and retry reset it to 1, and
 * load-more advances it.
 */
package com.fennorix.teacher.business.classes.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.myinfo.shop.ShowRuleActivity;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

/**
 * 班级vip专区
 */
public class TeacherVipAreaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TeacherVipAreaView, LoadMoreListView.OnLoadMoreListener {
	@Bind(R.id.lv_teacher_vip_area)
	RefreshListViewL mLvTeacherVipArea;
	private TeacherVipAreaAdapter adapter;
	private TeacherVipAreaPresenter presenter;
	private String classId;
	@Bind(R.id.empty_view)
	EmptyDataView mEmptyView;
	private int page = 1;
	@Bind(R.id.ll_con_xuemi)
	RelativeLayout llContributincXuemi;
	@Bind(R.id.tv_xuemi)
	TextView tvContributioncXuemi;
	private IntegralDialog integralDialog;
	@Bind(R.id.iv_zzt_dialog)
	ImageView ivZZTDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_vip_area);
		integralDialog = new IntegralDialog(TeacherVipAreaActivity.this, 4);
		presenter = new TeacherVipAreaPresenter(this);
		presenter.setContext(this);
		// The adapter is built over presenter.vipAreas, the list the presenter clears and appends
		// to on each load; onDataLoaded then calls notifyDataSetChanged to redraw it.
		adapter = new TeacherVipAreaAdapter(this, presenter.vipAreas);
		mLvTeacherVipArea.setAdapter(adapter);
		mLvTeacherVipArea.setOnRefresh(this);
		mLvTeacherVipArea.setOnLoadMoreListener(this);

		setViewClickListener(R.id.iv_class, this);
		classId = getIntent().getStringExtra("classId");
		// loadType 1 replaces the rows and 2 appends. The first load and the empty-view retry both
		// use 1, and the retry starts again from page 1.
		presenter.loadVipAreas(classId, page, 1);

		mEmptyView.setBindView(mLvTeacherVipArea);
		mEmptyView.setEmptyBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				presenter.loadVipAreas(classId, page, 1);
			}
		});

		ivZZTDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				integralDialog.show();
				// The OK button is looked up only after show(). Each click on the icon gives it a
				// new listener in place of the old one, and that listener closes the dialog.
				integralDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						integralDialog.dismiss();
					}
				});
			}
		});
	}

	@Override
	public void onDataLoaded(int diamond) {
		showTotalCount(diamond);
		adapter.notifyDataSetChanged();
		mLvTeacherVipArea.stopRefresh();
		mLvTeacherVipArea.finishLoadMore();
		mEmptyView.showBindView();
	}

	@Override
	public void onEmptyResult(int diamond) {
		// Shows the layout's no-student text and hides the empty view instead of putting it in its
		// network-error state.
		setViewVisibility(R.id.tv_no_student_vip, View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		showTotalCount(diamond);
	}

	@Override
	public void onLoadFailed() {
		// Only load-more advances the page, so a failure steps it back. For example, a failed
		// request for page 3 leaves page at 2, and the next load-more asks for page 3 again. Page
		// 1 is never lowered.
		if (page > 1) {
			page--;
		}
		mLvTeacherVipArea.stopRefresh();
		mLvTeacherVipArea.finishLoadMore();
		mEmptyView.showNetworkError();
		llContributincXuemi.setVisibility(View.GONE);
	}

	@Override
	public void onNoMoreData() {
		mLvTeacherVipArea.stopRefresh();
		mLvTeacherVipArea.finishLoadMore();
		mEmptyView.showBindView();
	}

	@Override
	public void onRefresh() {
		page = 1;
		presenter.loadVipAreas(classId, page, 1);
	}

	@Override
	public void onLoadMore() {
		// Advances the page before requesting it in append mode; onLoadFailed undoes this step if
		// the request fails.
		page++;
		presenter.loadVipAreas(classId, page, 2);
	}

	public void showTotalCount(int count) {
		// A total of 0 hides the whole total row; any other total, for example 35, is shown as
		// 总计35.
		if (count == 0) {
			llContributincXuemi.setVisibility(View.GONE);
		} else {
			tvContributioncXuemi.setText("总计" + count);
			llContributincXuemi.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_class:
				Intent intent_info_pre = new Intent(TeacherVipAreaActivity.this, ShowRuleActivity.class);
				intent_info_pre.putExtra("type", 2);
				startActivity(intent_info_pre);
				break;
		}
	}

}
