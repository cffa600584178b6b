/*
 * Reads and reshapes the server's date-time text and builds week ranges, all in the device's
 * default time zone and locale. formatDate parses and reformats with new SimpleDateFormat objects
 * on every call. isToday compares date prefixes as text, and getWeekTimeLimits walks one Calendar
 * forward week by week.
 */
package com.fennorix.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers for server times ("yyyy-MM-dd HH:mm:ss") and week ranges.
 */
public class DateUtil {

    /** How many weeks getWeekTimeLimits returns, the current one included. */
    private static final int WEEK_COUNT = 4;

    /**
     * Reformats a server time with the pattern; text that does not parse is returned unchanged.
     */
    public static String formatDate(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * true when the server time ("yyyy-MM-dd ...") falls on today's date. Declares ParseException
     * for its callers, which handle a time that does not parse.
     */
    public static boolean isToday(String time) throws ParseException {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Only the date prefix is compared, so any text after it, or none, still matches; null
        // gives false.
        return time != null && time.startsWith(today);
    }

    /**
     * The last weeks as {start, end} millisecond pairs, Monday 00:00:00.000 to Sunday
     * 23:59:59.999, oldest first; the last pair is the current week.
     */
    public static List<long[]> getWeekTimeLimits() {
        Calendar monday = Calendar.getInstance();
        // Back to this week's Monday: Monday goes back 0 days, Sunday 6.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 0);
        monday.set(Calendar.SECOND, 0);
        monday.set(Calendar.MILLISECOND, 0);
        // Steps back three weeks from this Monday, so the loop starts with the oldest of the four.
        monday.add(Calendar.WEEK_OF_YEAR, 1 - WEEK_COUNT);

        List<long[]> limits = new ArrayList<long[]>();
        for (int i = 0; i < WEEK_COUNT; i++) {
            long start = monday.getTimeInMillis();
            monday.add(Calendar.WEEK_OF_YEAR, 1);
            // Each end is one millisecond before the next Monday, so consecutive ranges touch
            // without overlapping.
            limits.add(new long[]{start, monday.getTimeInMillis() - 1});
        }
        return limits;
    }
}
