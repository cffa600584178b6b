/*
 * Shows per-question and per-level accuracy for one homework, identified by the relId argument.
 * The presenter is built in onCreate; initViews starts both loads when the type argument is "1",
 * and otherwise the host calls loadData. showCards splits the per-question rates by show type into
 * two horizontal grids of percent circles. showChart turns the per-level rates into a bar chart
 * labelled with level names. Each of the two "more" buttons scrolls its grid by one cell width.
 */
package com.fennorix.teacher.business.homework.correcthomework.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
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
import com.fennorix.teacher.business.homework.correcthomework.CirclePercentView;
import com.fennorix.teacher.business.homework.correcthomework.CorrectPernect;
import com.fennorix.teacher.business.homework.correcthomework.HardPernect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 学科分析
 */
public class SubjectAnalysisFragment extends BaseFragment implements View.OnClickListener ,ISubjectAnalysisView{
    private String relId = "";
    private boolean isDeadline;
    /**
     * Grid for questions whose show type is "1", "2" or "9", fed from cardList.
     */
    private GridView probabilityGrid;
    /**
     * Grid for every other show type, fed from barList.
     */
    private GridView probabilityGridBar;
    private GvAdapter probabilityAdapter;
    private GvAdapter probabilityBarAdapter;
    private BarChart chart;
    /**
     * Screen width in pixels, measured in initViews; one grid cell takes one eighth of it.
     */
    int screenWidth;
    private String type = "";
    private LinearLayout.LayoutParams gridParams;
    private LinearLayout.LayoutParams gridParamsBar;
    private View contentView;
    HorizontalScrollView answerScrollView;
    HorizontalScrollView answerScrollViewZhu;

    private SubjectAnalysisPresenter presenter;
    /**
     * The same list objects are passed to the adapters, and showCards refills them in place.
     */
    private List<CorrectPernect> cardList = new ArrayList<>();
    private List<CorrectPernect> barList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relId = getArguments().getString("relId");
        isDeadline = getArguments().getBoolean("deadlinetime");
        type = getArguments().getString("type");
        // Created here so the presenter exists before initViews or loadData asks it to load.
        presenter = new SubjectAnalysisPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subject_analysis, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        probabilityGrid = (GridView) v.findViewById(R.id.gv_correct_probability);
        probabilityGrid.setSelector(new ColorDrawable(0));
        probabilityAdapter = new GvAdapter(getActivity());
        // The adapters start on the empty shared lists; showCards later fills those lists and
        // calls setData again.
        probabilityAdapter.setData(cardList);
        probabilityGrid.setAdapter(probabilityAdapter);

        probabilityGridBar = (GridView) v.findViewById(R.id.gv_correct_probability_zhu);
        probabilityGridBar.setSelector(new ColorDrawable(0));
        probabilityBarAdapter = new GvAdapter(getActivity());
        probabilityBarAdapter.setData(barList);
        probabilityGridBar.setAdapter(probabilityBarAdapter);

        chart = (BarChart) v.findViewById(R.id.chart_correct_probability);
        contentView = v.findViewById(R.id.rel_content);
        answerScrollViewZhu = (HorizontalScrollView) v.findViewById(R.id.student_answer_list_zhu);
        answerScrollView = (HorizontalScrollView) v.findViewById(R.id.student_answer_list);
        v.findViewById(R.id.rel_more).setOnClickListener(this);
        v.findViewById(R.id.rel_more_zhu).setOnClickListener(this);
        // Both requests go out together, and each response is handled by its own callback,
        // showCards or showChart.
        if ("1".equals(type)) {
            presenter.loadCardAccuracy(relId);
            presenter.loadLevelAccuracy(relId);
        }

    }

    /**
     * Used by hosts when type is not "1"; it sends the same two requests as initViews.
     */
    public void loadData() {
        if (presenter == null) {
            presenter = new SubjectAnalysisPresenter(this);
        }
        presenter.loadCardAccuracy(relId);
        presenter.loadLevelAccuracy(relId);
    }

    /**
     * Applied again on every showChart. The chart is static, with no clicks, dragging, pinch zoom,
     * description or grid background, and it shows "暂无分析" when it has no data.
     */
    private void styleChart(BarChart mChart) {
        mChart.setClickable(false);
        mChart.setDragEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无分析");
        // 绘制在条的上面
        mChart.setDrawValueAboveBar(true);
        // 是否在图表背景绘制一个矩形
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // 设置最大可见数值个数
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        XAxis xAxis = mChart.getXAxis();
        // X轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps the x labels on whole steps. Those steps are the integer entry
        // indices that the formatter in bindChartData maps to level names.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(7);

        YAxis left = mChart.getAxisLeft();

        // Y轴标签数为8,不强制
        left.setLabelCount(8, false);
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        left.setSpaceTop(15.f);
        // Both y axes start at 0 and keep extra space above the tallest bar.
        left.setAxisMinimum(0.f);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15.f);
        rightAxis.setAxisMinimum(0.f);
    }

    @Override
    public void showChart(List<HardPernect> list) {
        styleChart(chart);
        // Clearing before binding drops earlier data, so a reload replaces the bars instead of
        // adding to them.
        chart.clear();
        bindChartData(chart, list);
    }


    private void bindChartData(BarChart mChart, List<HardPernect> list) {

        // Labels follow list order, so label i belongs to the bar at x = i.
        final List<String> labels = new ArrayList<String>();
        for (HardPernect hardPernect : list) {
            labels.add(hardPernect.getQueLevelName());
        }
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        for (int i = 0; i < list.size(); i++) {
            // The rate is turned into text and then parsed as a float, which works whatever type
            // getRate returns. A value that does not parse as a number throws
            // NumberFormatException.
            values.add(new BarEntry(i, Float.valueOf(String.valueOf(list.get(i)
                    .getRate()))));
        }
        BarDataSet d = new BarDataSet(values, "");
        d.setColors(ColorTemplate.VORDIPLOM_COLORS);
        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(d);

        // 设置柱状图的格式
        BarData data = new BarData(d);
        XAxis xAxis = mChart.getXAxis();
        // 设置x轴的数据
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cast to int to index the labels, so value 2.0 picks the third
                // level name.
                return labels.get((int) value);
            }
        });

        data.setValueTextSize(10f);
        // Entries sit one whole x step apart, so a width of 0.9 leaves a gap of 0.1 between
        // neighbouring bars.
        data.setBarWidth(0.9f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * 展示每道题的正确率
     */
    @Override
    public void showCards(List<CorrectPernect> list) {
        // A null or empty list is ignored, so the grids keep their previous content.
        if (list != null && list.size() > 0) {
            cardList.clear();
            barList.clear();
            for (int i = 0; i < list.size(); i++) {
                // Show types "1", "2" and "9" go to the card grid; all others go to the bar grid.
                if ("1".equals(list.get(i).getShowTypeId()) || "2".equals(list.get(i).getShowTypeId()) || "9".equals(list.get(i).getShowTypeId())) {
                    // The index is the 1-based position in the full response, not in the sub-list,
                    // so numbering follows question order across both grids. For example, show
                    // types "1", "4", "2" give card cells 1 and 3 and bar cell 2.
                    list.get(i).setIndex(i+1);
                    cardList.add(list.get(i));
                } else {
                    list.get(i).setIndex(i+1);
                    barList.add(list.get(i));
                }
            }
            // Width is one eighth of the screen per cell, with the integer division done first. At
            // 1080 px with 4 cards this gives 135 * 4 = 540 px in 4 columns, and the same rule
            // sizes the second grid below.
            gridParams = new LinearLayout.LayoutParams(screenWidth / 8 * cardList.size(), LinearLayout.LayoutParams.WRAP_CONTENT);
            probabilityGrid.setNumColumns(cardList.size());
            probabilityGrid.setLayoutParams(gridParams);
            probabilityAdapter.setData(cardList);

            gridParamsBar = new LinearLayout.LayoutParams(screenWidth / 8 * barList.size(), LinearLayout.LayoutParams.WRAP_CONTENT);
            probabilityGridBar.setNumColumns(barList.size());
            probabilityGridBar.setLayoutParams(gridParamsBar);
            probabilityBarAdapter.setData(barList);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_more:
                // Each tap scrolls the matching grid by one cell width, screenWidth / 8.
                answerScrollView.scrollBy(screenWidth / 8, 0);
                break;
            case R.id.rel_more_zhu:
                answerScrollViewZhu.scrollBy(screenWidth / 8, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Both grids use this adapter; each cell shows the question's 1-based index and its rate in a
     * percent circle.
     */
    private class GvAdapter extends CommonAdapter<CorrectPernect> {
        public GvAdapter(Context context) {
            super(context, null, R.layout.item_pernect_card);
        }

        @Override
        public void convert(int position, ViewHolder viewHolder, CorrectPernect data) {
            TextView numberId = viewHolder.getView(R.id.tv_more);
            numberId.setText(data.getIndex()+"");
            CirclePercentView rate = viewHolder.getView(R.id.v_percent_card);
            rate.setCountPercent(data.getRate());
        }
    }
}
