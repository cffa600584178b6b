/*
 * Holds the bars BarChart draws in list order, and their colours; the list passed in is kept as
 * is.
 */
package com.fennorix.teacher.business.common.mpchart.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of bars with its label and colours (the bars take the colours in turn).
 */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        // Ignoring null or empty input keeps at least one colour, so the modulo in getColor never
        // divides by zero.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of the bar at index i. */
    public int getColor(int i) {
        // Colours repeat in turn: with two colours, bar 3 takes 3 % 2 = 1, which is the second
        // colour.
        return colors[i % colors.length];
    }
}
