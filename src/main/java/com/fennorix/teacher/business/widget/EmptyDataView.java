/*
 * Switches among four stacked full-size state layouts and one content view supplied through
 * setBindView. Each show method makes exactly one of those five views visible and hides the other
 * four, so the most recent call decides what is on screen. showNoData and showNetworkError share
 * the same message layout and differ only in the text they write into it. The setter methods pass
 * click listeners through to buttons inside the inflated layouts.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class EmptyDataView extends RelativeLayout{

	private View noPeopleView;
	private TextView refreshText;
	private TextView confirmText;

	public EmptyDataView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * bindView is not added as a child here; only its visibility is changed. It must be set before
	 * any show method runs, because every show method calls setVisibility on it.
	 */
	public void setBindView(View view){
		this.bindView = view;
	}

	private void initViews() {
		// Each layout is inflated with no parent, so the root layout params in its XML are
		// dropped. addView below gives every view MATCH_PARENT params instead.
		noPeopleView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data_people, null);
		noDataView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data, null);
		loadingView = LayoutInflater.from(getContext()).inflate(R.layout.empty_loading, null);
		noDataBoxView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_data_box, null);
		infoText = (TextView) noDataView.findViewById(R.id.tv_empty_data_info);
		emptyButton = (TextView) noDataView.findViewById(R.id.btn_empty_data);
		refreshText = (TextView) noPeopleView.findViewById(R.id.tv_refresh);
		confirmText = (TextView) noPeopleView.findViewById(R.id.tv_confirm);
		// In a RelativeLayout, later children draw above earlier ones, so loadingView is on top
		// until a show method hides the others.
		addView(noPeopleView, getMatchParams());
		addView(noDataView, getMatchParams());
		addView(noDataBoxView,getMatchParams());
		addView(loadingView, getMatchParams());
	}

	public void showLoading(){
		bindView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		noDataBoxView.setVisibility(View.GONE);
		noPeopleView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void showNoDataBox(){
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		noDataBoxView.setVisibility(View.VISIBLE);
		bindView.setVisibility(View.GONE);
		noPeopleView.setVisibility(View.GONE);
	}
	
	public void showBindView(){
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		noDataBoxView.setVisibility(View.GONE);
		bindView.setVisibility(View.VISIBLE);
		noPeopleView.setVisibility(View.GONE);

	}

	public void showNoData(){
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		noDataBoxView.setVisibility(View.GONE);
		bindView.setVisibility(View.GONE);
		// Because showNetworkError reuses noDataView, the text has to be written on every call
		// rather than once.
		infoText.setText("大王，没有内容哦!");
		noPeopleView.setVisibility(View.GONE);
	}

	public void showNoPeople(){
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		noDataBoxView.setVisibility(View.GONE);
		bindView.setVisibility(View.GONE);
		noPeopleView.setVisibility(View.VISIBLE);
	}
	
	public void showNetworkError(){
		bindView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		noDataBoxView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		infoText.setText("大王，网络好像有问题哦!");
		noPeopleView.setVisibility(View.GONE);
	}

	/**
	 * The button lives in noDataView, so this listener is active in both the no-data state and the
	 * network-error state.
	 */
	public void setEmptyBtnOnClick(OnClickListener listener) {
		emptyButton.setOnClickListener(listener);
	}

	/**
	 * Both this setter and setEmptyBtnRefresh attach listeners inside noPeopleView. This one binds
	 * refreshText and the other binds confirmText.
	 */
	public void setEmptyTvRefresh(OnClickListener listener) {
		refreshText.setOnClickListener(listener);
	}

	public void setEmptyBtnRefresh(OnClickListener listener) {
		confirmText.setOnClickListener(listener);
	}
	private RelativeLayout.LayoutParams getMatchParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private View noDataView;
	private View noDataBoxView;
	private View loadingView;
	private TextView infoText;
	private TextView emptyButton;
	private View bindView;
}
