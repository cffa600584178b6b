/*
 * Adds the label side to the shared axis settings; BarChart treats TOP as above the content and
 * any other value as below it.
 */
package com.fennorix.teacher.business.common.mpchart.components;

/**
 * The horizontal axis, labelled under (or over) the bars.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
