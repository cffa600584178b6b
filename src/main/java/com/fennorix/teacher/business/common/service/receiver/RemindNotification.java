/*
 * Builds and posts a notification whose sound and vibration follow two int switches in the
 * newpresf preferences. The package-private show serves the homework receivers with a fixed
 * channel and the app's launch intent, and the public show takes the channel, id and tap intent
 * from the caller. On Android O and later the switches choose a channel; before O they set the
 * notification's defaults.
 */
package com.fennorix.teacher.business.common.service.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Shows a homework reminder in the notification bar; tapping it opens the app. The push messages
 * (MessageReceiver) use the same notification with a channel and page of their own. Each sounds
 * and vibrates as the switches of 新消息提醒 say.
 */
public final class RemindNotification {
    private static final String CHANNEL_ID = "homework_remind";

    private RemindNotification() {
    }

    static void show(Context context, int id, String title, String text) {
        // getLaunchIntentForPackage may return null, and then tapping the notification opens
        // nothing.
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
        // the switches of 新消息提醒 (NewMsgRemindActivity): 0, the default, is on
        SharedPreferences switches = context.getSharedPreferences("newpresf", Context.MODE_PRIVATE);
        // Any stored value other than 0 turns that switch off.
        boolean sound = switches.getInt("2002", 0) == 0;
        boolean vibrate = switches.getInt("2001", 0) == 0;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // a channel keeps the sound and vibration it is made with: one channel for each setting
            channelId += (sound ? "" : "_silent") + (vibrate ? "" : "_still");
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) {
                channel.setSound(null, null);
            }
            channel.enableVibration(vibrate);
            // Creating a channel whose id already exists leaves its sound and vibration as they
            // were, so each combination of settings needs its own id.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context)
                    .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
        }
        if (open != null) {
            // The id doubles as the request code, so each notification id keeps its own
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes that one's extras.
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // Posting with an id already shown replaces that notification.
        manager.notify(id, builder.build());
    }
}
