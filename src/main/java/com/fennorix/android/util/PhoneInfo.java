/*
 * Reads ANDROID_ID from the secure settings table through the context's content resolver and
 * returns that text as it is.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device information.
 */
public class PhoneInfo {

    /** The device's id: Android's ANDROID_ID for this app's signing key. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
