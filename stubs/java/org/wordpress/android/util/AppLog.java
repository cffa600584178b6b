package org.wordpress.android.util;

import android.util.Log;

/**
 * Stand-in for WordPress utils' AppLog (org.wordpress.android.util, not served by any registry):
 * writes to the Android log under a tag per area.
 */
public class AppLog {
    /** Areas of the app a log line belongs to. */
    public enum T {
        /**
         * Only EDITOR exists here, while WordPress AppLog's T names many more areas.
         */
        EDITOR
    }

    public static void d(T tag, String message) {
        Log.d("WordPress-" + tag.name(), message);
    }
}
