/*
 * Converts between millisecond times and display text, and from the server's text to milliseconds.
 * Everything uses the default time zone and locale, with a new SimpleDateFormat per call. Text
 * inputs go through parseTime, which turns failures into 0. The string overloads treat that 0 as
 * not parsed and hand the input back.
 */
package com.fennorix.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing for times given as milliseconds or as the server's
 * "yyyy-MM-dd HH:mm:ss" text.
 */
public class TimeUitl {

    /** The server's date-time pattern. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A fixed 86,400,000 ms, so offset moves by exact 24-hour steps rather than calendar days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) comes first.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A millisecond time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** A server time as "yyyy-MM-dd HH:mm"; text that does not parse is returned unchanged. */
    public static String formatTime(String time) {
        long millis = parseTime(time);
        // Text that parses to exactly the epoch also gives 0 and so comes back unchanged.
        return millis == 0 ? time : formatTime(millis);
    }

    /** A server time as "MM-dd HH:mm"; text that does not parse is returned unchanged. */
    public static String formatDateTime(String time) {
        long millis = parseTime(time);
        return millis == 0 ? time : format(millis, "MM-dd HH:mm");
    }

    /** The day of a millisecond time as "yyyy年MM月dd日". */
    public static String formatDate(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /** The day of a millisecond time as "yyyy-MM-dd". */
    public static String formatDay(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** A duration in milliseconds as "mm:ss". */
    public static String formatMillis(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3,725,000 ms is 3725 s and shows as 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A server time in milliseconds; null or text that does not parse gives 0. */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // The parser is lenient by default and may stop before the end of the text, so
            // trailing text is ignored; text that fails the pattern throws and gives 0.
            return new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A server time in milliseconds, same as parseTime. */
    public static long toTimeMillis(String time) {
        return parseTime(time);
    }

    /** The weekday of a millisecond time, "星期一" to "星期日". */
    public static String getWeekday(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The year of a millisecond time, as text. */
    public static String getYear(long millis) {
        return format(millis, "yyyy");
    }

    /** The month of a millisecond time, 1 to 12. */
    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar.MONTH is 0 for January, hence the + 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** The millisecond time moved by the given number of days. */
    public long offset(long millis, int days) {
        // days is widened to long before the multiply, so large day counts do not overflow int.
        return millis + days * DAY_MILLIS;
    }
}
