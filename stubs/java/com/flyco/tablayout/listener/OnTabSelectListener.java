package com.flyco.tablayout.listener;

/**
 * Stand-in for flyco tablayout's OnTabSelectListener (com.flyco.tablayout.listener, not served by
 * any registry): told when a tab is tapped.
 */
public interface OnTabSelectListener {
    /** A tab other than the current one was tapped; it is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
