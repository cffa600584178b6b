/*
 * Callback a host implements to cap the calendar's year and receive the chosen day.
 */
package com.fennorix.teacher.business.homework.arrangehomework.pickercalendar;

public interface DatePickerController {

    int getMaxYear();

    void onDateSelected(int year, int month, int day);
}
