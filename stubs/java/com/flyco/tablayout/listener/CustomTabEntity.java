package com.flyco.tablayout.listener;

/**
 * Stand-in for flyco tablayout's CustomTabEntity (com.flyco.tablayout.listener, not served by any
 * registry): the title and the two icons of one tab of a CommonTabLayout.
 */
public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown while the tab is current. */
    int getTabSelectedIcon();

    /** Drawable resource shown while the tab is not current. */
    int getTabUnselectedIcon();
}
