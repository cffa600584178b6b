package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): the mark a
 * CommonNavigator draws over its titles, placed at the selected page's title view.
 */
public interface IPagerIndicator {
    /**
     * The library's indicators get position data and scroll offsets instead of a title view.
     */
    void onTitleSelected(View titleView);
}
