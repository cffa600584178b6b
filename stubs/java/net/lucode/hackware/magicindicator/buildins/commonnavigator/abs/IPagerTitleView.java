package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): a title view of a
 * CommonNavigator, told whether its page is the selected one.
 */
public interface IPagerTitleView {
    /**
     * The library's title views are also told onEnter and onLeave while scrolling.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
