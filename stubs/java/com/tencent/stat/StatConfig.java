package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent statistics' StatConfig (com.tencent.stat, not served by any registry); no
 * statistics service is behind it, and these settings change nothing.
 */
public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setCustomUserId(Context context, String userId) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }
}
