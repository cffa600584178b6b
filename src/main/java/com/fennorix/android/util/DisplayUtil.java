/*
 * Reads the current resources' display metrics for the screen size and for turning dp into pixels;
 * dip2px only forwards to dpToPx.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtil {

    /** dp as whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // density is pixels per dp, so 10 dp at density 2.75 is 27.5 and rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen's width (x) and height (y) in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** dp as whole pixels, same as dpToPx. */
    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
