/*
 * Holds one immutable bar-chart point, set once in the constructor: x places the bar on the
 * horizontal axis and y is its value.
 */
package com.fennorix.teacher.business.common.mpchart.data;

/**
 * One bar: its place x on the horizontal axis and its value y.
 */
public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
