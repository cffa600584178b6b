/*
 * Supplies month views to DayPickerView and turns a tapped day into a controller callback. The
 * shown month is computed from firstMonth and monthOffset alone, so every item draws the same
 * month; the offset comes from setMonthOffset. The last tapped day is kept in selectedDays and
 * passed to each bound view as the selected date, and the controller's max year together with
 * firstMonth and lastMonth fixes the item count.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

public class SimpleMonthAdapter extends RecyclerView.Adapter implements SimpleMonthView.OnDayClickListener {
    private final Context context;
    private final TypedArray typedArray;
    private final DatePickerController controller;
    private final Calendar calendar;
    private int monthOffset = 0;
    /**
     * Zero-based month read from the styled attributes at index 16, defaulting to the current
     * month; -1 skips its adjustment in getItemCount.
     */
    private Integer firstMonth;
    /**
     * Zero-based, read at index 17 and defaulting to the current month; -1 also skips its
     * adjustment in the count.
     */
    private Integer lastMonth;
    private final SelectedDays<CalendarDay> selectedDays;

    SimpleMonthAdapter(Context context, DatePickerController controller, TypedArray typedArray) {
        this.context = context;
        this.controller = controller;
        this.typedArray = typedArray;
        calendar = Calendar.getInstance();
        selectedDays = new SelectedDays<>();
        firstMonth = typedArray.getInt(16, calendar.get(Calendar.MONTH));
        lastMonth = typedArray.getInt(17, calendar.get(Calendar.MONTH) % 12);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonthView((ViewHolder) holder, position);
    }

    public ViewHolder createMonthViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(context, typedArray);
        // Max year and last month are set once per created view and are not refreshed on
        // rebinding.
        view.setMaxYear(controller.getMaxYear());
        view.setLastMonth(lastMonth);
        return new ViewHolder(view, this);
    }

    public void bindMonthView(ViewHolder holder, int position) {
        int begin_year = -1;
        int begin_month = -1;
        int begin_day = -1;
        int month = monthOffset;
        SimpleMonthView monthView = holder.monthView;
        HashMap<String, Integer> drawingParams = new HashMap<>();

        // Example: firstMonth 10 and offset 3 give month (10 + 3) % 12 = 1 and year Y + 0 + (3 +
        // 10) / 12 = Y + 1, where Y is the current year, so zero-based month 1 of next year.
        month = (firstMonth + month % 12) % 12;
        int year = monthOffset / 12 + calendar.get(Calendar.YEAR) + (monthOffset % 12 + firstMonth) / 12;

        // With no day tapped yet, all three selected values stay -1.
        if (selectedDays.getCurrent() != null) {
            begin_day = selectedDays.getCurrent().day;
            begin_month = selectedDays.getCurrent().month;
            begin_year = selectedDays.getCurrent().year;
        }

        monthView.reset();

        drawingParams.put("selected_begin_year", begin_year);
        drawingParams.put("selected_begin_month", begin_month);
        drawingParams.put("selected_begin_day", begin_day);
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        drawingParams.put("week_start", calendar.getFirstDayOfWeek());

        monthView.setMonthParams(drawingParams);
        monthView.invalidate();
    }

    @Override
    public int getItemCount() {
        // Example: max year Y + 1, firstMonth 10 and lastMonth 10 give 24 - 10 - (12 - 10 - 1) =
        // 13 items.
        int counts = (controller.getMaxYear() - calendar.get(Calendar.YEAR) + 1) * 12;
        if (firstMonth != -1) {
            counts -= firstMonth;
        }
        if (lastMonth!= -1) {
            counts -= (12 - lastMonth - 1);
        }
        return counts;
    }

    public Integer getCurrentMonth() {
        // Converts the zero-based first month to 1-based for the activity's title arithmetic.
        return firstMonth + 1;
    }

    public Integer getLastMonth() {
        return lastMonth;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final SimpleMonthView monthView;

        ViewHolder(View itemView, SimpleMonthView.OnDayClickListener onDayClickListener) {
            super(itemView);
            monthView = (SimpleMonthView) itemView;
            monthView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            monthView.setClickable(true);
            monthView.setOnDayClickListener(onDayClickListener);
        }
    }

    @Override
    public void onDayClick(SimpleMonthView view, CalendarDay calendarDay) {
        // A null day is ignored; the controller is told before the day is stored, and
        // CalendarActivity finishes inside that call.
        if (calendarDay != null) {
            controller.onDateSelected(calendarDay.year, calendarDay.month, calendarDay.day);
            selectedDays.setCurrent(calendarDay);
            notifyDataSetChanged();
        }
    }

    void setMonthOffset(int monthOffset) {
        this.monthOffset = monthOffset;
    }

    /**
     * Holds one selected value; a new setCurrent replaces the previous one.
     */
    class SelectedDays<K> implements Serializable {

        private K current;

        K getCurrent() {
            return current;
        }

        void setCurrent(K current) {
            this.current = current;
        }
    }

    /**
     * Plain value holder whose fields the adapter copies into the drawing parameters.
     */
    static class CalendarDay implements Serializable {
        int year;
        int month;
        int day;

        CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        private void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
