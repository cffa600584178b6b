/*
 * Bundles one BarDataSet with the bar width and the value text size. BarChart reads these and
 * recomputes getBounds on every draw, so changed entries show at the next redraw.
 */
package com.fennorix.teacher.business.common.mpchart.data;

/**
 * What a bar chart shows: the data set, the width of a bar (in units of the x axis) and the size
 * of the value texts.
 */
public class BarData {
    private final BarDataSet dataSet;
    /**
     * 0.85 of an x unit, so bars one unit apart leave a gap of 0.15.
     */
    private float barWidth = 0.85f;
    private float valueTextSize = 9f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Text size of the values, in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** The smallest and largest x and y of the entries, or null without entries. */
    public float[] getBounds() {
        if (dataSet == null || dataSet.getEntries().isEmpty()) {
            return null;
        }
        // Every entry beats these start values, so the first entry sets all four; e.g. entries (0,
        // 3) and (4, 27) give {0, 4, 3, 27}.
        float[] bounds = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (BarEntry e : dataSet.getEntries()) {
            bounds[0] = Math.min(bounds[0], e.getX());
            bounds[1] = Math.max(bounds[1], e.getX());
            bounds[2] = Math.min(bounds[2], e.getY());
            bounds[3] = Math.max(bounds[3], e.getY());
        }
        return bounds;
    }
}
