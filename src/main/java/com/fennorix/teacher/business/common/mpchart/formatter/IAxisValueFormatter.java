/*
 * Converts a value on an axis into the text drawn for it, with the axis passed in for context.
 */
package com.fennorix.teacher.business.common.mpchart.formatter;

import com.fennorix.teacher.business.common.mpchart.components.AxisBase;

/**
 * Turns a value on an axis into the label drawn for it.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
