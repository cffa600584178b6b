/*
 * Attaches one click listener to several views of an activity by id; each id must find a view, or
 * the call throws.
 */
package com.fennorix.android.util;

import android.app.Activity;
import android.view.View;

/**
 * View helpers.
 */
public class UiUtils {

    /** Sets the listener on each of the activity's views with the given ids. */
    public static void setOnClickListeners(Activity activity, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
