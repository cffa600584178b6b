package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator, not served by
 * any registry): makes an indicator follow the pages of a ViewPager.
 */
public class ViewPagerHelper {

    /** The indicator shows the pager's current page now and after every page change. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // Only selections are forwarded; the library also forwards scroll offsets and state.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
