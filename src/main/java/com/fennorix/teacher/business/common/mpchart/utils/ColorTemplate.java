/*
 * Holds fixed colour arrays made with Color.rgb, which yields opaque ARGB ints that callers can
 * pick by index.
 */
package com.fennorix.teacher.business.common.mpchart.utils;

import android.graphics.Color;

/**
 * Ready-made colour sets for the data sets of a chart.
 */
public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };
}
