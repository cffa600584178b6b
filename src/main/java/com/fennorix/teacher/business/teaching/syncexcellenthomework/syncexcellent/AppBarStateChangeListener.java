/*
 * Declares an abstract AppBarLayout offset listener that tracks an expanded, collapsed or idle
 * state, with the tracked state starting as idle.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout滚动监听
 * 区分折叠和展开状态
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public static enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;
}
