/*
 * Drives the teacher's address book through Robolectric after login. The first class's students
 * load from the test server. The search page is built from the intent the book itself started, and
 * the group chat button leads to a ChatActivity whose send stores a message on the server.
 * Building each screen from the intent the previous screen started means the extras checked (class
 * id, session type) are the ones the app passed along. The @After hook closes the XMPP connection
 * that the chat opens, so the shared singleton does not carry into the next test.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.addressbook;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.service.xmpp.XmppConnectionManager;
import com.fennorix.teacher.business.myinfo.user.UserInfoActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.cbusiness.chat.ChatActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book of the first class: its search, and its group chat through the API. */
public class AddressBookTest extends TeacherLogin {

    @Test
    public void searchFindsClassMembersByNameAndOpensTheirPage() throws Exception {
        login();
        TAddressBookActivity book = Robolectric.buildActivity(TAddressBookActivity.class).setup().get();
        // Three rows means the first class has loaded; the search button is tapped only after
        // that, so the started intent carries class id 3001.
        assertTrue(settle(() -> ((ListView) book.findViewById(R.id.lv_student)).getCount() == 3));
        book.findViewById(R.id.btn_search_user).performClick();
        Intent search = shadowOf(book).getNextStartedActivity();
        assertEquals("3001", search.getStringExtra("classId"));

        // The search page is built from the intent the book started, not a fresh one, so it
        // searches within class 3001 only.
        AddressBookSearchActivity page = Robolectric.buildActivity(AddressBookSearchActivity.class, search).setup().get();
        ListView list = page.findViewById(R.id.listView);
        ((EditText) page.findViewById(R.id.et_search)).setText("王");
        // The one match for 王 is 王芳, read from a row view made by the adapter, since the list is
        // never laid out on a screen here.
        assertTrue(settle(() -> list.getCount() == 1));
        assertEquals("王芳", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
        // a student of the other class is not found here
        ((EditText) page.findViewById(R.id.et_search)).setText("赵");
        // The empty result both shows the toast and empties the list; checking both in one
        // condition waits for this search to finish rather than accepting an earlier toast.
        assertTrue(settle(() -> "没有查到与此相关的人".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 0));
        ((EditText) page.findViewById(R.id.et_search)).setText("小红");
        assertTrue(settle(() -> list.getCount() == 1));
        // The click goes to the row's rel_linkman view, which holds the listener that opens the
        // member's page; the user id 20002 then identifies the 小红 found.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rel_linkman).performClick();
        Intent user = shadowOf(page).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("20002", user.getStringExtra("KEY_USER_ID"));
    }

    /** The chat made the app's one XMPP connection (to no server here); later tests make their own. */
    @After
    public void closeChatConnection() {
        XmppConnectionManager.getInstance().closeConnection();
    }

    @Test
    public void switchingToAClassOfOneStudentListsIt() throws Exception {
        login();
        TAddressBookActivity book = Robolectric.buildActivity(TAddressBookActivity.class).setup().get();
        ListView students = book.findViewById(R.id.lv_student);
        // The condition also requires laid-out children, not just data, because the class switch
        // below is checked through the visible child.
        assertTrue(settle(() -> students.getCount() == 3 && students.getChildCount() > 0));
        android.widget.GridView classes = book.findViewById(R.id.tgv_exam);
        // The grid adapter gives the second class's tile at position 1; clicking it switches the
        // student list to that class.
        classes.getAdapter().getView(1, null, classes).performClick();
        // Requiring one child as well as a count of 1 ensures the rows shown belong to the new
        // class, not the old three.
        assertTrue(settle(() -> students.getCount() == 1 && students.getChildCount() == 1));
        assertEquals("赵小丽", ((TextView) students.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("三年级2班群", ((TextView) book.findViewById(R.id.tv_class_name)).getText().toString());
    }

    @Test
    public void groupChatMessageReachesTheApi() throws Exception {
        login();
        TAddressBookActivity book = Robolectric.buildActivity(TAddressBookActivity.class).setup().get();
        assertTrue(settle(() -> ((ListView) book.findViewById(R.id.lv_student)).getCount() == 3));
        book.findViewById(R.id.btn_get_into_group_chat).performClick();
        Intent intent = shadowOf(book).getNextStartedActivity();
        // The group chat is started with session type 4, which the chat later sends on as the
        // string "4".
        assertEquals(4, intent.getIntExtra("sessionType", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.ev_content)).setText("明天交作业");
        chat.findViewById(R.id.but_send).performClick();
        // The message is addressed to the class id 3001; the test waits for it to reach the store
        // before reading its fields.
        assertTrue(settle(() -> server.store().find("chatMessages", "to", "3001") != null));
        JsonObject sent = server.store().find("chatMessages", "to", "3001");
        assertEquals("明天交作业", sent.get("content").getAsString());
        assertEquals("4", sent.get("sessionType").getAsString());
    }
}
