/*
 * Computes the next 8 o'clock reminder time and, on the fine-homework broadcast, shows reminder
 * notification 2 through RemindNotification.
 */
package com.fennorix.teacher.business.common.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 精品作业提醒: the daily morning alarm (action com.edu.action.broadcast.homework.finework)
 * reminds the teacher to give today's homework.
 */
public class FineHomeworkRemindReceiver extends BroadcastReceiver {
    private static final int REMIND_HOUR = 8;

    /**
     * The next reminder time: 8 o'clock this morning, or tomorrow morning once that has passed.
     */
    public static Calendar getRemindCalendar() {
        // For example, at 07:30 the result is 08:00 today; at exactly 08:00 or at 09:15 it is
        // 08:00 tomorrow, since a time not strictly after now moves on a day.
        Calendar calendar = Calendar.getInstance();
        Calendar remind = (Calendar) calendar.clone();
        remind.set(Calendar.HOUR_OF_DAY, REMIND_HOUR);
        remind.set(Calendar.MINUTE, 0);
        remind.set(Calendar.SECOND, 0);
        remind.set(Calendar.MILLISECOND, 0);
        if (!remind.after(calendar)) {
            // Adding to DAY_OF_MONTH rolls over into the next month or year when needed.
            remind.add(Calendar.DAY_OF_MONTH, 1);
        }
        return remind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.edu.action.broadcast.homework.finework".equals(intent.getAction())) {
            RemindNotification.show(context, 2, "精品作业提醒", "今天的作业布置了吗？精品作业一键布置，快来看看吧");
        }
    }
}
