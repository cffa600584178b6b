package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal's entry point (org.litepal.LitePal, not served by any registry): it keeps
 * the application context that DataSupport opens its database with. The application calls
 * initialize once, in its onCreate.
 */
public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        // Unlike the library, no litepal.xml configuration is read.
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return context;
    }
}
