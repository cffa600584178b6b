/*
 * Hosts the page of earning records with a weekly summary header above them. It builds the widgets
 * first and the presenter second, then asks the presenter for the starting week and the day's
 * records. The presenter answers through the interface methods, which send week results to the
 * header and the record list to the adapter and the page state view. Taps on the header's back and
 * next arrows become week moves on the presenter.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import android.os.Bundle;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.dialog.PageStateView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

public class TeacherFortuneDetailActivity extends BaseActivity implements
		TeacherFortuneDetailInterface, TeacherWeekFortuneView.OnSelectTimeClickListener {

	private ListView listView;
	private TeacherFortuneDetailAdapter adapter;
	private TeacherFortuneDetailPresenter presenter;
	private TeacherWeekFortuneView weekFortuneView;
	private PageStateView pageStateView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_fortune_detail);
		initViews();
		initData();
	}

	/**
	 * Wires the header, the list and the state view before initData runs, so the retry handler's
	 * presenter reference is only filled in afterwards.
	 */
	private void initViews() {
		weekFortuneView = (TeacherWeekFortuneView) findViewById(R.id.twf_week_fortune);
		weekFortuneView.setOnSelectTimeClickListener(this);

		listView = (ListView) findViewById(R.id.lv_xuemi);
		adapter = new TeacherFortuneDetailAdapter(this);
		listView.setAdapter(adapter);
		
		pageStateView = (PageStateView) findViewById(R.id.ps_loading);
		pageStateView.setBtnClickListener(new PageStateView.OnBtnClickListener() {
			@Override
			public void onBtnClick() {
				pageStateView.showLoading();
				presenter.loadDayDetails();
			}
		});
		
		// Starts in the success state, so the list area stays visible until the first reply
		// arrives.
		pageStateView.showSuccess();
	}

	private void initData() {
		presenter = new TeacherFortuneDetailPresenter(this);
		presenter.attachView(this);
		
		// The week is set up before the records are requested; INIT_WEEK keeps the newest week and
		// disables the next arrow.
		presenter.loadWeek(TeacherFortuneDetailModel.Operate.INIT_WEEK);
		presenter.loadDayDetails();
	}

	@Override
	public void onBackWeekClick() {
		presenter.loadWeek(TeacherFortuneDetailModel.Operate.BACK_WEEK);
	}

	@Override
	public void onNextWeekClick() {
		presenter.loadWeek(TeacherFortuneDetailModel.Operate.NEXT_WEEK);
	}

	@Override
	public void showDetailList(List<XueMiDetail> details) {
		// A null list is shown as a failure and an empty one as no data; only a non-empty list
		// reaches the adapter.
		if(details == null){
			pageStateView.showError();
		} else if(details.isEmpty()){
			pageStateView.showEmpty();
		} else {
			adapter.setData(details);
			pageStateView.showSuccess();
		}
	}

	@Override
	public void showError(String message) {
		pageStateView.showError();
	}

	@Override
	public void showWeekLoadSuccess(WeekXueMiDetail data, TeacherWeekFortuneView.BtnStatus status) {
		weekFortuneView.updateWeek(data, status, TeacherWeekFortuneView.Status.LOADING_SUCCESS);
	}

	@Override
	public void showWeekLoadFailure(WeekXueMiDetail data, TeacherWeekFortuneView.BtnStatus status) {
		weekFortuneView.updateWeek(data, status, TeacherWeekFortuneView.Status.LOADING_FAILURE);
	}

	@Override
	public void showWeekLoading(WeekXueMiDetail data, TeacherWeekFortuneView.BtnStatus status) {
		weekFortuneView.updateWeek(data, status, TeacherWeekFortuneView.Status.LOADING);
	}

}
