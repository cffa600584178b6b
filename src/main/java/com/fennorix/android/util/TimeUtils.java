/*
 * Finds the start of tomorrow in the default time zone by zeroing today's time fields and adding
 * one calendar day. It then adds offset milliseconds, e.g. -1 for the end of today.
 */
package com.fennorix.android.util;

import java.util.Calendar;

/**
 * Day-boundary times.
 */
public class TimeUtils {

    /**
     * The time of the coming midnight (the start of tomorrow) moved by offset milliseconds; -1
     * gives the last millisecond of today.
     */
    public static long getDayMillis(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() + offset;
    }
}
