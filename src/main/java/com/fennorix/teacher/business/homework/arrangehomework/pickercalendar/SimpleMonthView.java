/*
 * Lays out one month as seven columns under a row of day names. setMonthParams fixes the year,
 * month, week start and selected day, and computes the day count and number of rows from them.
 * firstDayOffset counts the empty cells before day 1. onDraw and dayAt both place a day in cell
 * offset + day - 1, so the two must stay in step. reset clears the selection and rows before the
 * view shows another month.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 一个月的日历: the names of the week days over the days of one month, the selected day in a
 * filled circle and today in its own colour. Tapping a day reports it to the OnDayClickListener;
 * days before today and days after the last month offered are reported only when the
 * attributes allow it (previous days) or not at all (days past the last month).
 * <p>
 * Colours and sizes come from the DayPickerView attributes: 0 current day colour, 1 selected
 * day background, 2 selected day text, 3 previous day colour, 4 normal day colour, 6 day name
 * colour, 7 day text size, 9 day name text size, 12 selected day radius, 14 whether previous days
 * can be picked.
 */
public class SimpleMonthView extends View {

    private static final int DAYS_IN_WEEK = 7;
    /**
     * The array is indexed from Sunday, which matches Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int currentDayColor;
    private final int selectedDayTextColor;
    private final int previousDayColor;
    private final int normalDayColor;
    private final int selectedDayRadius;
    private final boolean previousDayEnabled;
    private final int dayNameHeight;
    private final int rowHeight;

    private int year;
    private int month;
    private int weekStart = Calendar.SUNDAY;
    /**
     * -1 in all three selected fields means no day is selected; no real day matches it.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;
    private int maxYear;
    /**
     * A null value or -1 sets no limit inside maxYear; only years after maxYear are then past the
     * range.
     */
    private Integer lastMonth;
    private int numDays;
    private int numRows;
    /**
     * Taken once when the view is built, so a view that stays alive past midnight keeps the old
     * today.
     */
    private final Calendar today = Calendar.getInstance();
    private OnDayClickListener onDayClickListener;

    public SimpleMonthView(Context context, TypedArray typedArray) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        currentDayColor = typedArray.getColor(0, Color.parseColor("#0099ff"));
        int selectedBackground = typedArray.getColor(1, Color.parseColor("#0099ff"));
        selectedDayTextColor = typedArray.getColor(2, Color.WHITE);
        previousDayColor = typedArray.getColor(3, Color.parseColor("#cccccc"));
        normalDayColor = typedArray.getColor(4, Color.parseColor("#333333"));
        int dayNameColor = typedArray.getColor(6, Color.parseColor("#999999"));
        int dayTextSize = typedArray.getDimensionPixelSize(7, (int) (16 * density));
        int dayNameTextSize = typedArray.getDimensionPixelSize(9, (int) (12 * density));
        selectedDayRadius = typedArray.getDimensionPixelSize(12, (int) (16 * density));
        previousDayEnabled = typedArray.getBoolean(14, true);
        dayNameHeight = (int) (32 * density);
        rowHeight = (int) (44 * density);

        dayPaint.setTextSize(dayTextSize);
        dayPaint.setTextAlign(Align.CENTER);
        dayNamePaint.setTextSize(dayNameTextSize);
        dayNamePaint.setTextAlign(Align.CENTER);
        dayNamePaint.setColor(dayNameColor);
        selectedCirclePaint.setColor(selectedBackground);
        selectedCirclePaint.setStyle(Style.FILL);
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /**
     * The last month offered in the max year, zero-based; -1 for none.
     */
    public void setLastMonth(Integer lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /**
     * Forgets the month and the selection before new parameters are set.
     */
    public void reset() {
        selectedYear = -1;
        selectedMonth = -1;
        selectedDay = -1;
        // With numRows at 0, onDraw draws only the day names and dayAt reports no day.
        numRows = 0;
        requestLayout();
    }

    /**
     * 设置月份参数: "year", "month" (zero-based), "week_start" and the selected day as
     * "selected_begin_year", "selected_begin_month" and "selected_begin_day" (-1 when none).
     */
    public void setMonthParams(HashMap<String, Integer> params) {
        // "year" and "month" are required, since unboxing a missing value throws
        // NullPointerException.
        year = params.get("year");
        month = params.get("month");
        if (params.containsKey("week_start")) {
            weekStart = params.get("week_start");
        }
        // Only "selected_begin_day" is checked. If it is present, the year and month keys must be
        // present too, or unboxing fails.
        if (params.containsKey("selected_begin_day")) {
            selectedYear = params.get("selected_begin_year");
            selectedMonth = params.get("selected_begin_month");
            selectedDay = params.get("selected_begin_day");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() first drops the current time, so the month is computed from a bare date.
        calendar.set(year, month, 1);
        numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks. Example: offset 3 and 31 days give (3 + 31 + 6) / 7 = 5 rows.
        numRows = (firstDayOffset() + numDays + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;
        requestLayout();
    }

    /** 本月1号之前的空格数 */
    private int firstDayOffset() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Adding 7 before the modulo keeps the result in 0..6. Example: a month starting on
        // Wednesday (4) gives 3 with a Sunday start and 2 with a Monday start.
        return (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + DAYS_IN_WEEK) % DAYS_IN_WEEK;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least five rows are measured so short months keep the same height; six-row months
        // grow. At density 1 a five-row month is 32 + 44 × 5 = 252 px tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dayNameHeight + rowHeight * Math.max(numRows, 5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) DAYS_IN_WEEK;
        Paint.FontMetrics nameMetrics = dayNamePaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically in the name strip.
        float nameBaseline = dayNameHeight / 2f - (nameMetrics.ascent + nameMetrics.descent) / 2;
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            // Example: with weekStart Monday (2), column 0 gives index 1 ("一") and column 6 gives
            // 7 % 7 = 0 ("日").
            int dayOfWeek = (weekStart - 1 + i) % DAYS_IN_WEEK;
            canvas.drawText(DAY_NAMES[dayOfWeek], cellWidth * (i + 0.5f), nameBaseline, dayNamePaint);
        }
        if (numRows == 0) {
            return;
        }
        Paint.FontMetrics dayMetrics = dayPaint.getFontMetrics();
        int offset = firstDayOffset();
        for (int day = 1; day <= numDays; day++) {
            // Example: offset 3 puts day 1 in cell 3, which is row 0 and column 3, and day 5 in
            // cell 7, which is row 1 and column 0.
            int cell = offset + day - 1;
            float centerX = cellWidth * (cell % DAYS_IN_WEEK + 0.5f);
            float centerY = dayNameHeight + rowHeight * (cell / DAYS_IN_WEEK + 0.5f);
            // The checks run in order: the selected day beats today, and today beats the greyed
            // cases.
            if (year == selectedYear && month == selectedMonth && day == selectedDay) {
                canvas.drawCircle(centerX, centerY, selectedDayRadius, selectedCirclePaint);
                dayPaint.setColor(selectedDayTextColor);
            } else if (isToday(day)) {
                dayPaint.setColor(currentDayColor);
            } else if (isPreviousDay(day) || isAfterLastMonth()) {
                dayPaint.setColor(previousDayColor);
            } else {
                dayPaint.setColor(normalDayColor);
            }
            canvas.drawText(String.valueOf(day), centerX, centerY - (dayMetrics.ascent + dayMetrics.descent) / 2, dayPaint);
        }
    }

    private boolean isToday(int day) {
        return year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH)
                && day == today.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isPreviousDay(int day) {
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        return year < todayYear || (year == todayYear && (month < todayMonth
                || (month == todayMonth && day < today.get(Calendar.DAY_OF_MONTH))));
    }

    private boolean isAfterLastMonth() {
        // A maxYear of 0 or less turns the limit off. Example: with lastMonth 5, months 6 to 11 of
        // maxYear are past the limit.
        return maxYear > 0 && (year > maxYear || (year == maxYear && lastMonth != null
                && lastMonth != -1 && month > lastMonth));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps the view receiving the gesture, since a view that refuses
        // ACTION_DOWN gets no ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int day = dayAt(event.getX(), event.getY());
            if (day > 0 && onDayClickListener != null && !isAfterLastMonth()
                    && (previousDayEnabled || !isPreviousDay(day))) {
                onDayClickListener.onDayClick(this, new SimpleMonthAdapter.CalendarDay(year, month, day));
            }
        }
        return true;
    }

    /** 点击位置的日期, -1 outside the days */
    private int dayAt(float x, float y) {
        if (numRows == 0 || y < dayNameHeight) {
            return -1;
        }
        // Example: width 700 and x 250 give 1750 / 700 = 2.5, which truncates to column 2.
        int column = (int) (x * DAYS_IN_WEEK / getWidth());
        int row = (int) ((y - dayNameHeight) / rowHeight);
        // Example: row 1, column 2 and offset 3 give 7 + 2 - 3 + 1 = day 7. Cells before day 1 or
        // after the last day give -1.
        int day = row * DAYS_IN_WEEK + column - firstDayOffset() + 1;
        return day >= 1 && day <= numDays ? day : -1;
    }

    /**
     * 日期点击回调
     */
    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay);
    }
}
