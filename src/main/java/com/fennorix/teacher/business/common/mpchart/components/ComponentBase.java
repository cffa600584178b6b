/*
 * Gives every chart part an on/off switch, on by default, which BarChart checks before drawing an
 * axis's labels and margin.
 */
package com.fennorix.teacher.business.common.mpchart.components;

/**
 * A part of a chart that may be switched off (an axis, the description).
 */
public abstract class ComponentBase {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
