/*
 * Exercises the teacher's home-school messages after TeacherLogin's login(). The alert list loads,
 * an unread row is marked read on the server when opened, a homework alert opens its class report,
 * and the address book shows the first class group. Rows are found by scanning adapter positions
 * past the header rows, so the tests do not depend on the order of the seeded messages.
 */
package com.fennorix.teacher.business.message.receive;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook.TAddressBookActivity;

import com.fennorix.teacher.business.homework.correcthomework.ClassHomeworkInfoNewActivity;
import com.fennorix.teacher.cbusiness.message.SystemMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeSchoolMessagesTest extends TeacherLogin {

    @Test
    public void alertMessageShownAndMarkedReadWhenOpened() throws Exception {
        login();
        TAlertMessageActivity alerts = Robolectric.buildActivity(TAlertMessageActivity.class).setup().get();
        ListView list = ((RefreshListViewL) alerts.findViewById(R.id.listView)).getLoadMoreListView();
        // The list must hold more rows than its headers and footers together, which means at least
        // one message has arrived.
        assertTrue(settle(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        int position = list.getHeaderViewsCount();
        // Scans from the first non-header position until the content matches. The loop has no
        // bound, so the message must be present.
        while (!"张小明的家长已查看班级通知".equals(((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.tv_sys_content)).getText().toString())) {
            position++;
        }
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("张小明的家长已查看班级通知", ((TextView) row.findViewById(R.id.tv_sys_content)).getText().toString());
        // A visible iv_read marks the row as unread before it is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_read).getVisibility());
        row.findViewById(R.id.messagePanel).performClick();
        // Opening the row must set the stored message with messageId "1" to status 1. The row is
        // then rebuilt at the same position to check that the unread mark is GONE.
        assertTrue(settle(() -> server.store().find("messages", "messageId", "1").get("status").getAsInt() == 1));
        View again = list.getAdapter().getView(position, null, list);
        assertEquals(View.GONE, again.findViewById(R.id.iv_read).getVisibility());
    }

    @Test
    public void homeworkAlertOpensTheClassHomeworkReport() throws Exception {
        login();
        TAlertMessageActivity alerts = Robolectric.buildActivity(TAlertMessageActivity.class).setup().get();
        ListView list = ((RefreshListViewL) alerts.findViewById(R.id.listView)).getLoadMoreListView();
        assertTrue(settle(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        int position = list.getHeaderViewsCount();
        // Skips items that are not SystemMessage and stops at the first one with message type
        // 507003.
        while (!(list.getAdapter().getItem(position) instanceof SystemMessage)
                || ((SystemMessage) list.getAdapter().getItem(position)).getMessageType() != 507003) {
            position++;
        }
        // Clears earlier intents, so the intent read after the click is the one this click
        // started.
        shadowOf(alerts).clearNextStartedActivities();
        list.getAdapter().getView(position, null, list).findViewById(R.id.messagePanel).performClick();
        assertTrue(settle(() -> shadowOf(alerts).peekNextStartedActivity() != null));
        android.content.Intent report = shadowOf(alerts).getNextStartedActivity();
        assertEquals(ClassHomeworkInfoNewActivity.class.getName(), report.getComponent().getClassName());
        // The report receives relId and type as string extras.
        assertEquals("9001", report.getStringExtra("relId"));
        assertEquals("0", report.getStringExtra("type"));
    }

    @Test
    public void addressBookListsTheFirstClassGroupAndStudents() throws Exception {
        login();
        TAddressBookActivity book = Robolectric.buildActivity(TAddressBookActivity.class).setup().get();
        ListView students = (ListView) book.findViewById(R.id.lv_student);
        // Three students and the group name "三年级1班群" show that the first class was chosen.
        assertTrue(settle(() -> students.getCount() == 3));
        TextView className = (TextView) book.findViewById(R.id.tv_class_name);
        assertEquals("三年级1班群", className.getText().toString());
    }
}
