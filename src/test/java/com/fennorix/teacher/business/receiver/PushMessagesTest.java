/*
 * Covers push messages as seen from the home screen of teacher 10001: device binding to the push
 * account, the morning reminder alarm, tab badges, system message pages, grade pop-ups,
 * notification sound and logout. Push messages go in through XGPushManager.deliver with a JSON
 * custom payload, or wait under the dialog_message preference key until the home screen resumes.
 * Badges are read by reflection from the QBadgeView placed inside each tab's frame. The findList
 * and firstMessage helpers find the message list and its first system message row.
 */
package com.fennorix.teacher.business.receiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.message.receive.SysMessageWebActivity;
import com.fennorix.teacher.business.message.receive.TAlertMessageActivity;
import com.fennorix.teacher.business.myinfo.LoggedInTest;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push binding, the homework reminder alarm, the tab badge and the system message page. */
public class PushMessagesTest extends LoggedInTest {

    @Test
    public void homeBindsPushSetsTheReminderAndShowsTheBadge() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a chat message came in while away: the teaching tab gets its dot
        BhMsgUnreadDbUtil.recordUnreadMessageBySender(10001L, 10002L, 12);
        ActivityController<TeacherHomeActivity> home = Robolectric.buildActivity(TeacherHomeActivity.class).setup();

        // Tencent push registered the device and the app bound it to the teacher
        assertTrue(settle(() -> server.store().find("pushDevices", "userId", "10001") != null));

        // the morning reminder alarm, fired, becomes the notification
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The next alarm fires at hour 8 of the local day.
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        // Sending the alarm's PendingIntent stands for the alarm going off; the notification may
        // appear later, so the wait below is followed by a read.
        alarm.operation.send();
        settle(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("精品作业提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        View teachingTab = home.get().findViewById(R.id.iv_teaching);
        assertTrue(badgeShownOn(teachingTab));
        // The unread record came from a chat message, so only the teaching tab shows a badge.
        assertTrue(!badgeShownOn(home.get().findViewById(R.id.iv_teacher_speak)));
    }

    @Test
    public void systemMessagePageMarksReadAndOpensTheMessagesPage() throws Exception {
        Activity page = Robolectric.buildActivity(TAlertMessageActivity.class).setup().get();
        // The list has no known id here, so it is found by walking the view tree from the window's
        // decor view.
        ListView list = findList(page.getWindow().getDecorView());
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        // Builds the row view for the first system message and clicks its panel, as a tap on the
        // row would.
        View first = list.getAdapter().getView(firstMessage(list), null, list);
        first.findViewById(R.id.messagePanel).performClick();
        JsonObject message = server.store().find("messages", "messageId", "9001");
        // The message record is held by reference and polled until the server marks it read with
        // status 1.
        assertTrue(settle(() -> message.get("status").getAsInt() == 1));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(SysMessageWebActivity.class.getName(), web.getComponent().getClassName());
        // The message page is opened at the address for message 9001.
        assertEquals(server.baseUrl() + "/web/message/9001.html", web.getStringExtra("url"));
    }

    @Test
    public void pushedGradeMessagePopsUpOnlyForItsTeacher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // a grade message kept for another teacher stays kept and is not shown
        com.fennorix.android.util.SPUtils.putString(app, "dialog_message",
                "{\"data\":{\"userId\":10002,\"messageType\":3,\"gradeName\":\"Lv2\",\"medalImg\":\"medal/work2.png\"}}");
        ActivityController<TeacherHomeActivity> home = Robolectric.buildActivity(TeacherHomeActivity.class).setup();
        // Running the main looper's pending tasks lets any dialog commit before the fragment
        // manager is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("DialogMessageFragment") == null);
        // The message for another teacher is neither shown nor removed.
        assertTrue(com.fennorix.android.util.SPUtils.contains(app, "dialog_message"));

        // one for this teacher pops up when the home comes back, once
        com.fennorix.android.util.SPUtils.putString(app, "dialog_message",
                "{\"data\":{\"userId\":10001,\"messageType\":3,\"gradeName\":\"Lv4\",\"medalImg\":\"medal/work2.png\"}}");
        // Pausing and resuming makes the home screen read the stored message again; this one is
        // for 10001, so it pops up and its key is removed, showing it only once.
        home.pause().resume();
        settle(() -> home.get().getSupportFragmentManager().findFragmentByTag("DialogMessageFragment") != null);
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("DialogMessageFragment") != null);
        assertTrue(!com.fennorix.android.util.SPUtils.contains(app, "dialog_message"));
    }

    @Test
    public void deliveredPushMessagesNotifyMarkTheTabAndPopUpTheGrade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<TeacherHomeActivity> home = Robolectric.buildActivity(TeacherHomeActivity.class).setup();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // a teacher talk message (type 21): the notification opens the system message page, the tab gets its dot
        XGPushManager.deliver(app, "教师说", "你的帖子有了新回复", "{\"data\":{\"userId\":10001,\"messageType\":21}}");
        assertTrue(settle(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("你的帖子有了新回复", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(TAlertMessageActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(badgeShownOn(home.get().findViewById(R.id.iv_teacher_speak)));
        assertTrue(!badgeShownOn(home.get().findViewById(R.id.iv_teaching)));
        // the tab image has its picture from the start, so the badge over it has room to show
        assertTrue(home.get().findViewById(R.id.iv_teacher_speak).getHeight() > 0);

        // a grade message with a page to open pops up when the home comes back
        XGPushManager.deliver(app, "升级", "恭喜升到Lv4", "{\"data\":{\"userId\":10001,\"messageType\":3,"
                + "\"gradeName\":\"Lv4\",\"medalImg\":\"medal/work2.png\",\"url\":\"http://x/grade.html\"}}");
        // Once two notifications exist, the grade one is found by its text.
        assertTrue(settle(() -> shadowOf(notifications).getAllNotifications().size() == 2));
        // the manager keeps no order: the grade message's notification by its text
        Notification grade = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "恭喜升到Lv4".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        Intent open = shadowOf(grade.contentIntent).getSavedIntent();
        // A grade message with a url opens SysMessageWebActivity from its notification.
        assertEquals(SysMessageWebActivity.class.getName(), open.getComponent().getClassName());
        home.pause().resume();
        assertTrue(settle(() -> home.get().getSupportFragmentManager().findFragmentByTag("DialogMessageFragment") != null));
        // The pop-up gets the grade name Lv4 as its level argument.
        assertEquals("Lv4", home.get().getSupportFragmentManager().findFragmentByTag("DialogMessageFragment")
                .getArguments().getString("level"));
    }

    @Test
    public void pushNotificationSoundsAsTheSoundSwitchSays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Activity remind = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.setting.NewMsgRemindActivity.class).setup().get();
        String custom = "{\"data\":{\"userId\":10001,\"messageType\":21}}";
        // The first delivery is made with sound off and the second with sound on. Each
        // notification has its own channel, so the sound setting is checked per channel.
        remind.findViewById(R.id.btn_sett_voice).performClick(); // off
        XGPushManager.deliver(app, "教师说", "静音", custom);
        assertTrue(settle(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        remind.findViewById(R.id.btn_sett_voice).performClick(); // on again
        XGPushManager.deliver(app, "教师说", "有声", custom);
        assertTrue(settle(() -> shadowOf(notifications).getAllNotifications().size() == 2));
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        for (Notification n : shown) {
            android.app.NotificationChannel channel = notifications.getNotificationChannel(n.getChannelId());
            // A channel has a sound only for the notification sent with sound on; vibration stays
            // on for both.
            assertEquals("有声".equals(n.extras.getString(Notification.EXTRA_TEXT)), channel.getSound() != null);
            assertTrue(channel.shouldVibrate());
        }
    }

    @Test
    public void logoutUnbindsThePushAccountAndCancelsTheReminder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(TeacherHomeActivity.class).setup();
        assertTrue(settle(() -> server.store().find("pushDevices", "userId", "10001") != null));
        JsonObject device = server.store().find("pushDevices", "userId", "10001");
        // The device is bound to account pro_10001, built from the teacher id.
        assertEquals("pro_10001", device.get("account").getAsString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.peekNextScheduledAlarm());

        Activity settings = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.setting.UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_unlogin).performClick();
        // the device stays registered, bound to no teacher and no account
        assertTrue(settle(() -> !"10001".equals(device.get("userId").getAsString())));
        assertEquals("", device.get("account").getAsString());
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    /**
     * Returns the position of the first SystemMessage item, or 0 when there is none.
     */
    private static int firstMessage(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.fennorix.teacher.cbusiness.message.SystemMessage) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the badge bound to the tab (its frame takes the tab's id) shows a text. */
    private static boolean badgeShownOn(View frame) throws Exception {
        // Throws ClassCastException if the view given is not a ViewGroup.
        android.view.ViewGroup group = (android.view.ViewGroup) frame;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only the first QBadgeView child is checked; a frame without one reports no badge.
            if (group.getChildAt(i) instanceof q.rorbin.badgeview.QBadgeView) {
                // The badge's private text field is read by reflection. A null text means no badge
                // shows.
                java.lang.reflect.Field text = q.rorbin.badgeview.QBadgeView.class.getDeclaredField("text");
                text.setAccessible(true);
                return text.get(group.getChildAt(i)) != null;
            }
        }
        return false;
    }
}
