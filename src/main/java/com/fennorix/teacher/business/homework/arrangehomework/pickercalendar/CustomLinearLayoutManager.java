/*
 * Linear layout manager whose constructor turns scrolling off, so its list cannot be dragged in
 * either direction.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * True only until the constructor body runs; nothing else here changes it.
     */
    private boolean scrollEnabled = true;

    CustomLinearLayoutManager(Context context) {
        super(context);
        // 禁止滑动
        scrollEnabled = false;
    }
    /**
     * canScrollHorizontally and canScrollVertically both return false for every instance. Months change through
     * DayPickerView.setSelectPosition instead.
     */
    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
