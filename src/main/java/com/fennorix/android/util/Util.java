/*
 * Gathers null-tolerant checks and conversions. The emptiness tests treat null and blank text as
 * empty, and the number conversions never throw but fall back to 0. The date helpers format and
 * parse with a new SimpleDateFormat in the default time zone and locale. Several methods only
 * forward to others, such as isEmpty(Collection) to isEmptyList and formatMillis to
 * formatDateWithPattern.
 */
package com.fennorix.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Common checks and conversions: empty tests, lenient number parsing, string values and dates.
 */
public class Util {

    /** true when the list is null or has no elements */
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** true when the map is null or has no entries */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** true when the object is null or its text is blank */
    public static boolean isEmptyObject(Object obj) {
        // Uses the object's toString, so a non-null object whose text is blank, such as an empty
        // StringBuilder, also counts as empty.
        return obj == null || obj.toString().trim().length() == 0;
    }

    /** true when the string is null or blank */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** true when the text is null or blank */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** true when the collection is null or has no elements */
    public static boolean isEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    /**
     * The object's text as a string; null gives "".
     */
    public static String toStringValue(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * The number's decimal text, as String.valueOf gives it (at least two characters from 10 up).
     */
    public static String toSeconds(long value) {
        // Returns the value as text with no unit conversion, so 90 gives "90".
        return String.valueOf(value);
    }

    /**
     * Parses the object's text leniently: numbers keep their integer part, blank or unparsable
     * text gives 0.
     */
    public static Integer toInteger(Object obj) {
        // Number instances are narrowed directly, so 3.9 gives 3 and a Long beyond int range
        // wraps.
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        String text = toStringValue(obj).trim();
        try {
            // Exact integer text succeeds here. "12.7" fails and falls back to the double parse,
            // giving 12, and "1e10" is clamped to Integer.MAX_VALUE by the cast. "", "abc" and
            // null (read as "") give 0.
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Parses the object's text leniently: numbers keep their integer part, blank or unparsable
     * text gives 0.
     */
    public static long toLong(Object obj) {
        if (obj instanceof Number) {
            return ((Number) obj).longValue();
        }
        String text = toStringValue(obj).trim();
        try {
            // Same path as toInteger but with long: "12.7" gives 12, "1e3" gives 1000, and
            // unparsable text gives 0.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Formats the millisecond time with the pattern, e.g. "yyyy-MM-dd". */
    public static String formatDateWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Parses the date text with the pattern into milliseconds; unparsable text gives 0. */
    public static long formatDateWithPattern(String date, String pattern) {
        return parseDateToMillis(date, pattern);
    }

    /** Formats the millisecond time with the pattern, same as formatDateWithPattern. */
    public static String formatMillis(long millis, String pattern) {
        return formatDateWithPattern(millis, pattern);
    }

    /** Parses the date text with the pattern into milliseconds; null or unparsable text gives 0. */
    public static long parseDateToMillis(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            // A date at exactly the epoch also parses to 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A millisecond time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A millisecond time relative to now, as in a message list: "HH:mm" today, "昨天 HH:mm"
     * yesterday, "MM-dd HH:mm" earlier this year and "yyyy-MM-dd HH:mm" before that.
     */
    public static String formatRelativeTime(long millis) {
        // Days are compared as yyyyMMdd text in the default zone, so today and yesterday follow
        // calendar days, not 24-hour spans: 23:50 yesterday counts as yesterday even at 00:10
        // today.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        long now = System.currentTimeMillis();
        String thatDay = day.format(new Date(millis));
        if (thatDay.equals(day.format(new Date(now)))) {
            return formatDateWithPattern(millis, "HH:mm");
        }
        // Yesterday is the calendar date of now minus 24 hours, formatted the same way.
        if (thatDay.equals(day.format(new Date(now - 24L * 60 * 60 * 1000)))) {
            return "昨天 " + formatDateWithPattern(millis, "HH:mm");
        }
        // The first four characters of yyyyMMdd are the year, so this branch takes other days of
        // the current year, later days included.
        if (thatDay.substring(0, 4).equals(day.format(new Date(now)).substring(0, 4))) {
            return formatDateWithPattern(millis, "MM-dd HH:mm");
        }
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    /** A duration in milliseconds as "X小时Y分Z秒"; hours and minutes are left out while zero. */
    public static String formatDuration(long millis) {
        // Only hours hold a full count; minutes and seconds are remainders, e.g. 3,725,000 ms
        // gives 1小时2分5秒 and 65,000 ms gives 1分5秒.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        // Minutes still show as 0 when there are hours, e.g. 3,605,000 ms gives 1小时0分5秒.
        if (hours > 0 || minutes > 0) {
            builder.append(minutes).append("分");
        }
        builder.append(seconds % 60).append("秒");
        return builder.toString();
    }
}
