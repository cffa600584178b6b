/*
 * Builds Monday-to-Sunday week ranges for a date and converts timestamps and date strings. The
 * week methods share one algorithm: move a Sunday back to Saturday so that it belongs to the week
 * it ends, switch to a Monday-first week, step back to that week's Monday, and add six days to
 * reach Sunday. The formatters are shared static SimpleDateFormat objects, which keep internal
 * state, so callers must not use them from several threads at once.
 */
package com.fennorix.teacher.business.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils
{

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat yearFormat = new SimpleDateFormat("yyyy");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat monthFormat = new SimpleDateFormat("MM");

    @SuppressLint("SimpleDateFormat")
    private static final DateFormat monthDayFormat = new SimpleDateFormat("MM.dd");

    public static String getWeekStartDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK still numbers Sunday as 1 after the first-day change. Without this step, a
        // Sunday gives 2 - 1 = +1 and lands on the next Monday; from Saturday it gives 2 - 7 = -5,
        // this week's Monday.
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek)
        {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        // A Wednesday (4) gives 2 - 4 = -2 days, reaching Monday.
        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
        String start = dateFormat.format(cal.getTime());

        cal.add(Calendar.DATE, 6);

        return start;
    }

    public static String getWeekEndDateTime(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek)
        {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
        // The time of day from the input is kept, so this prints that week's Sunday at the input's
        // clock time, not at the end of the day.
        cal.add(Calendar.DATE, 6);

        return dateTimeFormat.format(cal.getTime());
    }

    public static String getWeekRangeDotted(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek)
        {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
        // Dashes become dots, giving "yyyy.MM.dd-yyyy.MM.dd", with the joining dash kept as the
        // separator.
        String start = dateFormat.format(cal.getTime()).replace("-", ".");

        cal.add(Calendar.DATE, 6);
        String end = dateFormat.format(cal.getTime()).replace("-", ".");

        return start + "-" + end;
    }

    public static String getWeekRangeMonthDay(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (1 == dayWeek)
        {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int day = cal.get(Calendar.DAY_OF_WEEK);

        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);

        // The year is left out, so a week that crosses a year boundary is shown without any year.
        String start = monthDayFormat.format(cal.getTime());
        cal.add(Calendar.DATE, 6);

        String end = monthDayFormat.format(cal.getTime());

        return start + "-" + end;
    }

    public static Date parseDateTime(String dateTime)
    {
        return parseDate(dateTime, dateTimeFormat);
    }

    /**
     * An unparseable string prints the stack trace and returns null.
     */
    private static Date parseDate(String dateTime, DateFormat format)
    {
        Date now = null;
        try
        {
            now = format.parse(dateTime);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return now;
    }

    public static long currentTimeSeconds()
    {
        // Integer division drops the milliseconds, so 1,999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    public static String formatTimestamp(String timestamp)
    {
        Long.valueOf(timestamp).longValue();
        // Input must fit in an int, or parseInt throws NumberFormatException; multiplying by 1000L
        // in long keeps the millisecond value from overflowing.
        int t = Integer.parseInt(timestamp);
        return dateTimeFormat.format(new Date(t * 1000L));
    }

    /**
     * Input that does not match yyyy-MM-dd HH:mm:ss is returned unchanged.
     */
    public static String formatMonthDay(String createTime)
    {
        Calendar g = Calendar.getInstance();
        Date d = null;
        try
        {
            d = dateTimeFormat.parse(createTime);
            g.setTime(d);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return createTime;
        }
        // Field 2 is Calendar.MONTH, which counts from zero, hence +1: month index 2 prints as 3.
        // Field 5 is Calendar.DATE, the day of the month.
        int month = g.get(2) + 1;
        int date = g.get(5);
        g.setTimeInMillis(d.getTime());
        return month + "月" + date + "日";
    }
}
