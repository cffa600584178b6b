/*
 * Hosts TSchoolNoticeFragment in a bare FragmentActivity after a teacher login and checks its list
 * against the server's store of school notices. The test runs through the first load, a
 * pull-to-refresh, opening a notice's detail, loading a second page on scroll and an EventBus
 * reload. Counts are read through the adapter, which also counts the header and footer views. Each
 * change is made in the store first; the list is then made to fetch, and the test waits with
 * settle for the new count.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ChatMessage;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.common.constant.EduEvent;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices the teacher received (a fragment no screen of this version hosts, so a plain activity does). */
public class TSchoolNoticeFragmentTest extends TeacherLogin {

    @Test
    public void noticesListNewestFirstPageAndRefreshAndOpenTheirDetail() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TSchoolNoticeFragment notices = new TSchoolNoticeFragment();
        // getArguments() then returns an empty bundle rather than null.
        notices.setArguments(new Bundle());
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notices).commitNow();
        RefreshListViewA list = notices.getView().findViewById(R.id.listView);
        // Notice rows start after the header views, and every count below adds the headers and
        // footers around the notices.
        int first = list.getHeaderViewsCount();
        // The store starts with three notices.
        assertTrue(settle(() -> list.getAdapter().getCount() == first + 3 + list.getFooterViewsCount()));
        ChatMessage newest = (ChatMessage) list.getAdapter().getItem(first);
        assertEquals("安全教育周", newest.getTitle());
        assertEquals("校长室", newest.getSenderName());

        // A notice arrives; pulled down and let go, the list is page 1 again, in place of the rows shown.
        JsonObject arrived = server.store().find("schoolNotices", "messageID", "8103").deepCopy();
        // The new notice is a copy of an existing one with a new id and title.
        arrived.addProperty("messageID", 8104);
        arrived.addProperty("messageTiltle", "放假通知");
        server.store().add("schoolNotices", arrived);
        long now = SystemClock.uptimeMillis();
        // A finger put down at the top, dragged 2000 pixels down and lifted triggers the
        // pull-to-refresh; all three events share one timestamp taken from uptimeMillis.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000, 0));
        assertTrue(settle(() -> "放假通知".equals(((ChatMessage) list.getAdapter().getItem(first)).getTitle())));
        // Four notices, rather than the three already shown plus four, proves the refresh replaced
        // the rows.
        assertEquals(first + 4 + list.getFooterViewsCount(), list.getAdapter().getCount());

        // getView with no recycled row builds the third notice's row; a click on its inner layout
        // starts the detail screen, which is built from that very intent.
        list.getAdapter().getView(first + 2, null, list).findViewById(R.id.linearLayout).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, open).setup().get();
        assertEquals("教研活动通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周三下午三点在会议室开展数学教研活动", ((TextView) detail.findViewById(R.id.tv_detail_content)).getText().toString());

        // Two pages shown (ten a page); a reload event shows page 1 again, in place of both.
        for (int i = 0; i < 8; i++) {
            // Eight more copies make twelve notices, more than the ten a page holds.
            JsonObject more = arrived.deepCopy();
            more.addProperty("messageID", 8110 + i);
            server.store().add("schoolNotices", more);
        }
        EventBus.getDefault().post(new EduEvent(EduEvent.UPDATA_MESSAGE));
        // The reload event shows only the first ten.
        assertTrue(settle(() -> list.getAdapter().getCount() == first + 10 + list.getFooterViewsCount()));
        // Scrolls near the end and waits until the last row is visible; the idle scroll state then
        // asks for page two, bringing the count to twelve.
        list.setSelection(list.getCount() - 2);
        settle(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(settle(() -> list.getAdapter().getCount() == first + 12 + list.getFooterViewsCount()));
        EventBus.getDefault().post(new EduEvent(EduEvent.UPDATA_MESSAGE));
        // A second reload drops back to ten, replacing both pages.
        assertTrue(settle(() -> list.getAdapter().getCount() == first + 10 + list.getFooterViewsCount()));
    }
}
