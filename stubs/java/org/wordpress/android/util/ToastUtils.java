package org.wordpress.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for WordPress utils' ToastUtils (org.wordpress.android.util, not served by any
 * registry).
 */
public class ToastUtils {

    /** Shows the text in a short toast. */
    public static Toast showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
