/*
 * Adds a label side and the headroom above the highest value to the shared axis settings; BarChart
 * reads the left axis's headroom for both axes.
 */
package com.fennorix.teacher.business.common.mpchart.components;

/**
 * A vertical axis (left or right of the chart).
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    /**
     * 10 by default: values up to 27 leave room up to 29.7.
     */
    private float spaceTop = 10f;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    /** Room above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
