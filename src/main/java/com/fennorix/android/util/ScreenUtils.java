/*
 * Reads the current display metrics for the screen width and converts dp to rounded pixels, e.g.
 * 16 dp at density 1.5 gives 24; dip2px forwards to dpToPx.
 */
package com.fennorix.android.util;

import android.content.Context;

/**
 * Screen width and dp conversion.
 */
public class ScreenUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp as whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** dp as whole pixels, same as dpToPx. */
    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
