/*
 * Each broadcast to this receiver either posts the weekly-exam reminder or re-arms itself.
 * scheduleNotification compares now with getNotifyTime. Within the hour after that moment, it
 * shows the notification and stops ArrangeWeeklyExamService. Otherwise it sets an RTC_WAKEUP alarm
 * whose PendingIntent targets this same receiver, so the next broadcast repeats the check.
 * getNotifyTime moves the time only on Thursdays and Fridays.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.TimeUtils;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;

import java.util.Calendar;

public class ArrangeWeeklyExamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleNotification(context);
    }

    private void scheduleNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An explicit intent with the notify extra and a fixed action. Request code 0 and flags 0
        // are the same every time, so a new alarm replaces the one already set for this
        // PendingIntent.
        Intent innerIntent = new Intent(context, ArrangeWeeklyExamReceiver.class);
        innerIntent.putExtra("notify", true);
        innerIntent.setAction("com.edu.action.broadcast.weeklyexam");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, innerIntent, 0);

        long nowTimeStamp = System.currentTimeMillis();
        final long notifyTimeStamp = getNotifyTime().getTimeInMillis();
        // Example on a Thursday with a notify time of 10:00:00: the alarm fires at 10:00:01, which
        // is inside the 3600 * 1000 ms window, so the reminder is posted. A broadcast at 11:30
        // falls outside and goes to rescheduling. No alarm is set in this branch.
        if (nowTimeStamp > notifyTimeStamp && nowTimeStamp <= notifyTimeStamp + 3600 * 1000) {
            showNotification(context);
            context.stopService(new Intent(context, ArrangeWeeklyExamService.class));
        } else {
            // The next broadcast is scheduled a second after today's notify time if it is still
            // ahead (the notify time then keeps the milliseconds of that moment), otherwise at the
            // start of the next day.
            long triggerTimeStamp = notifyTimeStamp + 1000;
            if (notifyTimeStamp <= System.currentTimeMillis()) {
                triggerTimeStamp = TimeUtils.getDayMillis(0);
            }
            // From API 19, set() may defer and batch delivery. setWindow with a zero-length window
            // asks for delivery at the trigger time.
            if (Build.VERSION.SDK_INT >= 19) {
                assert alarmManager != null;
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerTimeStamp, 0, pendingIntent);
            } else {
                assert alarmManager != null;
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeStamp, pendingIntent);
            }
        }
    }

    /**
     * 显示通知
     */
    private static void showNotification(Context context) {
        Intent notifyIntent = new Intent(context, TeacherHomeActivity.class);
        notifyIntent.putExtra("notify", true);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
        // latest notify extra is delivered.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, notifyIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("通知来了")
                .setContentTitle("班海")
                .setContentText("快来布置本周的学科能力测评试卷，及时定位学生的学习问题。(如已布置请忽略)")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND).build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        // The fixed id 1000113 means a repeated post replaces the notification already shown.
        manager.notify(1000113, notification);
    }

    /**
     * @return 弹出通知的时间
     */
    private static Calendar getNotifyTime() {
        Calendar calendar = Calendar.getInstance();
        // Only the Friday label (15:00:00) and the Thursday label (10:00:00) change the time. On
        // other days the calendar keeps the moment it was created, which the caller's check then
        // finds already passed.
        switch (TimeUitl.getWeekday(System.currentTimeMillis())) {
            case "星期五":
                calendar.set(Calendar.HOUR_OF_DAY, 15);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                break;
            case "星期四":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                break;
            default:
                break;
        }
        return calendar;
    }
}
