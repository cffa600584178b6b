/*
 * Shows the analysis of one homework. initViews reads relId and the deadline flag from the
 * arguments, builds the student name grid and the styled bar chart, then calls loadData. loadData
 * asks HomeWorkAnalysisPresenter for the level distribution and the analysis. The presenter
 * answers through showAnalysis, which fills the grid, and showProportions, which hands per-level
 * counts and a total string to bindChartData. isDeadline decides both the header wording and
 * whether students who have not uploaded are shown in red.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.common.mpchart.charts.BarChart;
import com.fennorix.teacher.business.common.mpchart.components.AxisBase;
import com.fennorix.teacher.business.common.mpchart.components.XAxis;
import com.fennorix.teacher.business.common.mpchart.components.YAxis;
import com.fennorix.teacher.business.common.mpchart.data.BarData;
import com.fennorix.teacher.business.common.mpchart.data.BarDataSet;
import com.fennorix.teacher.business.common.mpchart.data.BarEntry;
import com.fennorix.teacher.business.common.mpchart.formatter.IAxisValueFormatter;
import com.fennorix.teacher.business.common.mpchart.utils.ColorTemplate;
import com.fennorix.teacher.business.homework.correcthomework.Analysis;
import com.fennorix.teacher.business.homework.correcthomework.AnalysisView;
import com.fennorix.teacher.business.homework.correcthomework.HomeWorkAnalysisPresenter;
import com.fennorix.teacher.business.homework.correcthomework.Proportion;
import com.fennorix.teacher.business.widget.NewTagsGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeWorkAnalysisFragment extends BaseFragment implements AnalysisView {

	/**
	 * Created on the first loadData and reused, so later refreshes from HomeworkAnalysisView send
	 * their requests through the same presenter.
	 */
	private HomeWorkAnalysisPresenter presenter;// 作业详情
	private NewTagsGridView tagsGridView;
	private CommonAdapter<Analysis> adapter;
	private BarChart barChart;
	private List<Analysis> analysisList = new ArrayList<Analysis>();
	private LinearLayout linearLayout;
	private String relId = "";// 作业详情id
	private String type = "";
	private TextView tvState;// 是否按时提交
	private TextView tvWarn;// 未按时提交预警
	/**
	 * Read from the "deadlinetime" argument and false when it is absent; both the header and
	 * GridAdapter.convert depend on it.
	 */
	private boolean isDeadline = false;// 是否过了有效时限

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with a null root and returned as is, so the root's layout params
		// from the XML do not apply.
		View view = inflater.inflate(R.layout.fragment_hw_analysis, null);
		initViews(view);
		return view;
	}

	/**
	 * Binds one student name per grid cell; only the text colour depends on the data.
	 */
	public class GridAdapter extends CommonAdapter<Analysis> {

		public GridAdapter(Context context, List<Analysis> data) {
			super(context, data, R.layout.item_submit_user);
		}

		@Override
		public void convert(int position, ViewHolder holder, Analysis data) {
			TextView tvName = holder.getView(R.id.tv_userName);
			// After the deadline, IsUploadAnswer "0" paints the name red_error and "1" paints it
			// color_555. Any other value sets no colour, so the cell keeps the colour it already
			// had. Before the deadline every name is color_555.
			if (isDeadline) {
				if ("0".equals(data.getIsUploadAnswer())) {
					tvName.setTextColor(getResources().getColor(R.color.red_error));
				} else if ("1".equals(data.getIsUploadAnswer())) {
					tvName.setTextColor(getResources().getColor(R.color.color_555));
				}
			} else {
				tvName.setTextColor(getResources().getColor(R.color.color_555));
			}
			tvName.setText(data.getUserName());
		}

	}

	private void initViews(View view) {
		// getArguments() must be non-null here; HomeworkAnalysisView sets a bundle holding relId,
		// type and deadlinetime before the fragment is added.
		relId = getArguments().getString("relId");
		isDeadline = getArguments().getBoolean("deadlinetime",false);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		tvState = (TextView) view.findViewById(R.id.tv_state);
		tvWarn = (TextView) view.findViewById(R.id.tv_warn);
		if(isDeadline){
			tvState.setText("未按时提交:");
			tvWarn.setVisibility(View.VISIBLE);
		} else {
			tvState.setText("未提交:");
			tvWarn.setVisibility(View.GONE);
		}
		tagsGridView = (NewTagsGridView) view.findViewById(R.id.gridview);
		// The adapter starts on the empty analysisList, so the grid exists before any presenter
		// callback replaces its data.
		adapter = new GridAdapter(getActivity(), analysisList);
		tagsGridView.setAdapter(adapter);
		barChart = (BarChart) view.findViewById(R.id.cha_barchart);
		styleChart(barChart);
		// Runs last because the presenter callbacks use adapter and barChart, which must already
		// be assigned.
		loadData();
	}

	public void loadData() {
		if (presenter == null) {
			presenter = new HomeWorkAnalysisPresenter(getActivity(), this);
		}
		// Two independent requests are sent; their callbacks can arrive in either order because
		// they update different views.
		presenter.loadLevelDistribution(relId);
		presenter.loadAnalysis(relId);
	}

	@Override
	public void showAnalysis(List<Analysis> analysies) {
		// The field now points at the presenter's list, and the adapter is given the same list.
		analysisList = analysies;
		adapter.setData(analysisList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showProportions(List<Proportion> proportions, String h) {
		// h is the total that bindChartData divides each level count by to get a percentage.
		type = h;
		bindChartData(barChart, proportions, type);
	}

	// 设置图表格式
	private void styleChart(BarChart barChart) {
		// 不可点击
		barChart.setClickable(false);
		// 不可拖动
		barChart.setDragEnabled(false);
		barChart.getDescription().setEnabled(false);
		// 设置无数据出现的文字
		barChart.setNoDataText("暂无分析");
		// 每一个柱状图上加表示值的文字
		barChart.setDrawValueAboveBar(true);
		barChart.setDrawGridBackground(false);
		barChart.setDrawBarShadow(false);
		// if disabled, scaling can be done on x- and y-axis separately
		barChart.setPinchZoom(false);
		// Sets 60 as the chart's maximum visible value count, set together with drawing each bar's
		// value above it.
		barChart.setMaxVisibleValueCount(60);
		XAxis xAxis = barChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		// Granularity 1 keeps x-axis labels on whole numbers, which are the indexes 0 to 3 that
		// the value formatter looks up in labels.
		xAxis.setGranularity(1f);
		xAxis.setLabelCount(7);
		YAxis axisLeft = barChart.getAxisLeft();
		axisLeft.setLabelCount(8, false);
		axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		axisLeft.setSpaceTop(15f);
		// Both y axes start at 0, because bars are counts; setSpaceTop(15f) leaves room above the
		// tallest bar for its value text.
		axisLeft.setAxisMinimum(0f);
		YAxis axisRight = barChart.getAxisRight();
		axisRight.setDrawGridLines(false);
		axisRight.setLabelCount(8, false);
		axisRight.setSpaceTop(15f);
		axisRight.setAxisMinimum(0f);
	}

	// 显示图表
	private void bindChartData(BarChart barChart, List<Proportion> proportions, String type) {
		// Turns the per-level counts into four bars and their labels. Levels 4, 3, 2 and 1 map to
		// 优, 良, 中 and 差 at x 0 to 3, so x = 4 - level. Each label's percentage is cnum / total *
		// 100, cut to an int: cnum "3" with type "8" gives 37.5, so the label reads "良(37%)" for
		// level 3. A level missing from the list keeps 0%.
		final ArrayList<String> labels = new ArrayList<>();
		int your = 0;
		int medium = 0;
		int good = 0;
		int excellent = 0;
		for (Proportion proportion : proportions) {
			if (proportion.getCorrectLevel() == 1) {
				// If two entries share a level, the later one sets the label's percentage, but
				// both still add a bar below.
				your = (int) (Float.valueOf(proportion.getCnum()) / Util.toInteger(type) * 100);
			} else if (proportion.getCorrectLevel() == 2) {
				medium = (int) (Float.valueOf(proportion.getCnum()) / Util.toInteger(type) * 100);
			} else if (proportion.getCorrectLevel() == 3) {
				good = (int) (Float.valueOf(proportion.getCnum()) / Util.toInteger(type) * 100);
			} else if (proportion.getCorrectLevel() == 4) {
				excellent = (int) (Float.valueOf(proportion.getCnum()) / Util.toInteger(type) * 100);
			}
		}
		labels.add(0, "优(" + excellent + "%)");
		labels.add(1, "良(" + good + "%)");
		labels.add(2, "中(" + medium + "%)");
		labels.add(3, "差(" + your + "%)");

		// Bar heights are the raw cnum counts, not percentages; the percentages appear only in the
		// labels. Levels outside 1 to 4 get no bar.
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		for (int i = 0; i < proportions.size(); i++) {
			if (1 == proportions.get(i).getCorrectLevel()) {
				yVals.add(new BarEntry(3, Integer.valueOf(proportions.get(i).getCnum())));
			} else if (2 == proportions.get(i).getCorrectLevel()) {
				yVals.add(new BarEntry(2, Integer.valueOf(proportions.get(i).getCnum())));
			} else if (3 == proportions.get(i).getCorrectLevel()) {
				yVals.add(new BarEntry(1, Integer.valueOf(proportions.get(i).getCnum())));
			} else if (4 == proportions.get(i).getCorrectLevel()) {
				yVals.add(new BarEntry(0, Integer.valueOf(proportions.get(i).getCnum())));
			}
		}

		BarDataSet set1;
		set1 = new BarDataSet(yVals, "");
		set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
		List<BarDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);
		BarData data = new BarData(set1);
		// Each x value is truncated to an int and used as an index into labels, which is captured
		// here.
		barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return labels.get((int) value);
			}

		});

		data.setValueTextSize(10f);
		// With bars one unit apart, a width of 0.9 leaves a narrow gap between neighbours.
		data.setBarWidth(.9f);
		barChart.setData(data);
		// invalidate() redraws the chart with the new data straight away.
		barChart.invalidate();
	}
}
