/*
 * Static helpers that change the activity window's status bar through window flags and system UI
 * visibility flags. setStatusBar and setColor turn off the translucent flag and take over the
 * bar's background, and reset turns all visibility flags off. applyMode adds the dark-icons flag
 * on top of whatever flags are set, so it must run after setStatusBar or reset, which overwrite
 * them.
 */
package com.fennorix.teacher.business.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: colours the status bar, lets a page draw under it, and switches its icons to dark
 * for light bars.
 */
public class StatusBarUtil {

    /** Mode of getMode: the bar's icons can be made dark (Android 6 and later). */
    public static final int MODE_LIGHT = 1;
    /** Mode of getMode: the bar's icons stay light. */
    public static final int MODE_NONE = 0;

    /**
     * 透明状态栏: the page is laid out under a transparent status bar. Call before
     * setContentView.
     */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS would override the colour set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN draws the content under the bar, and LAYOUT_STABLE keeps the insets
        // the same when the bars show or hide. This call replaces all earlier visibility flags,
        // including a dark-icons flag.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 半透明状态栏: the page is laid out under the status bar, which the system dims.
     */
    public static void setStatusBarTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 设置状态栏颜色; the page stays below the bar.
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 还原状态栏: the page goes back below an opaque bar with light icons.
     */
    public static void reset(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every visibility flag, the dark-icons one
        // included.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * How this device can darken the status bar's icons: MODE_LIGHT or MODE_NONE.
     */
    public static int getMode(Activity activity) {
        // The activity is not consulted; only the platform version decides.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? MODE_LIGHT : MODE_NONE;
    }

    /**
     * 状态栏黑色图标 for a light bar, in the given mode of getMode.
     */
    public static void applyMode(Activity activity, int mode) {
        if (mode == MODE_LIGHT) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
