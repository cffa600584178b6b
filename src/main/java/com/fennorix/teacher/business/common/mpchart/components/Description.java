package com.fennorix.teacher.business.common.mpchart.components;

/**
 * The chart's description text; the bar chart draws none while it is switched off.
 */
public class Description extends ComponentBase {
}
