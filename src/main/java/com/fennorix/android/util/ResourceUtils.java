/*
 * Looks up a drawable's resource id by its name at run time with getIdentifier, searching only the
 * app's own package.
 */
package com.fennorix.android.util;

import android.content.Context;

/**
 * Resource lookup by name.
 */
public class ResourceUtils {

    /** The id of the app's drawable with the name; 0 when there is none. */
    public static int getResIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
