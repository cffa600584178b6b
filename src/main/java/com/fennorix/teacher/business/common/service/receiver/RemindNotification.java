package com.fennorix.teacher.business.common.service.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows a homework reminder in the notification bar; tapping it opens the app. The push messages
 * (MessageReceiver) use the same notification with a channel and page of their own.
 */
public final class RemindNotification {
    private static final String CHANNEL_ID = "homework_remind";

    private RemindNotification() {
    }

    static void show(Context context, int id, String title, String text) {
        show(context, CHANNEL_ID, "作业提醒", id, title, text,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /**
     * Shows a notification in the channel (made if new); tapping it starts open, if there is one.
     */
    public static void show(Context context, String channelId, String channelName, int id, String title,
                            String text, Intent open) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
