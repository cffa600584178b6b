/*
 * Converts dp to pixels: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28, because adding 0.5
 * before the cast rounds halves up.
 */
package com.fennorix.teacher.business.util;

import android.content.Context;

/**
 * Sizes of the pages with a banner header.
 */
public class BannerDtataDealUtil {

    /**
     * dp to pixels on this device, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
