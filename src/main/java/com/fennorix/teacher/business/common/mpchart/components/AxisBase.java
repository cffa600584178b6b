/*
 * Holds the settings BarChart reads when it lays out and labels an axis. setLabelCount clamps the
 * count and stores it together with the force flag, and getFormattedLabel turns a value into its
 * label.
 */
package com.fennorix.teacher.business.common.mpchart.components;

import com.fennorix.teacher.business.common.mpchart.formatter.IAxisValueFormatter;

/**
 * What the axes have in common: grid lines, how many labels and how they read, the lowest value
 * and the step between labels.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected int labelCount = 6;
    protected boolean forceLabels = false;
    /**
     * 0 means no floor: BarChart then uses its own rounded step, and for the x axis at least 1.
     */
    protected float granularity = 0f;
    /**
     * null until set; BarChart then derives the lowest value from the data.
     */
    protected Float axisMinimum;
    protected IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * @param force true to draw exactly count labels, false to draw at most count at round steps
     */
    public void setLabelCount(int count, boolean force) {
        // Clamped to 2..25: 1 becomes 2 and 40 becomes 25. A count of at least 2 keeps labelStep's
        // division by labelCount - 1 away from zero.
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The label of a value: from the formatter, else the value itself. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        // Without a formatter, whole values drop the .0: 5 gives "5" and 2.5 gives "2.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
