/*
 * Drives the class notice screens as the logged-in seed teacher. The first test releases a notice
 * and checks both the refusal messages and the stored server record. It then checks the record
 * list's read counts and that a tap opens the detail. The second test opens the seed notice's
 * detail and checks its reader counts. texts collects the visible strings under a window so that
 * assertions can search the layout without knowing view ids.
 */
package com.fennorix.teacher.business.teaching.classnotice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.classnotice.classnoticedetail.ClassNoticeDetailActivity;
import com.fennorix.teacher.business.teaching.classnotice.classnoticerecord.ClassNoticeRecordActivity;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.google.gson.JsonObject;

import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassNoticeTest extends TeacherLogin {

    @Test
    public void releasedNoticeReachesTheClassAndTheRecord() throws Exception {
        login();
        ReleaseClassNoticeActivity release = Robolectric.buildActivity(ReleaseClassNoticeActivity.class).setup().get();
        GridView classes = (GridView) release.findViewById(R.id.gv_notice_class);
        // The grid offers one cell per class of the logged-in teacher, matching the two stored at
        // login.
        assertEquals(2, classes.getCount());

        // Sending with no class, then with a class but nothing written, is refused with the app's messages.
        release.findViewById(R.id.ll_right_feature).performClick();
        assertEquals("请选择班级...", ShadowToast.getTextOfLatestToast());
        // Reading child 0 works only because setup laid the grid out, which created its cell
        // views.
        CheckBox first = (CheckBox) classes.getChildAt(0).findViewById(R.id.cb_select_class);
        assertEquals("三年级1班", first.getText().toString());
        first.performClick();
        release.findViewById(R.id.ll_right_feature).performClick();
        assertEquals("请您输入内容...", ShadowToast.getTextOfLatestToast());
        // Both refused sends leave the store with only the seed notice.
        assertEquals(1, server.store().list("classNotices").size());

        ((EditText) release.findViewById(R.id.et_notice_content)).setText("明天春游");
        release.findViewById(R.id.ll_right_feature).performClick();
        // The activity finishes only after a successful send, so finishing marks the request as
        // done.
        assertTrue(settle(release::isFinishing));
        // Index 1 is the new notice, stored after the seed notice at index 0.
        JsonObject sent = server.store().list("classNotices").get(1).getAsJsonObject();
        assertEquals("明天春游", sent.get("content").getAsString());
        // Three receivers, one per student of the chosen class.
        assertEquals(3, sent.getAsJsonArray("receivers").size());

        ClassNoticeRecordActivity record = Robolectric.buildActivity(ClassNoticeRecordActivity.class).setup().get();
        assertTrue(settle(() -> texts(record.getWindow().getDecorView()).contains("明天春游")));
        List<String> shown = texts(record.getWindow().getDecorView());
        // Newest first: the new notice, read by none of the class's 3 students, then the seed notice, read by 2.
        assertEquals("0", shown.get(shown.indexOf("明天春游") + 2));
        assertEquals("3", shown.get(shown.indexOf("明天春游") + 3));
        // A tap on the record's text opens its detail.
        tap(find(record.getWindow().getDecorView(), "明天春游"));
        assertEquals(ClassNoticeDetailActivity.class.getName(),
                shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailSplitsReadersFromThoseWhoHaveNotRead() throws Exception {
        login();
        // Id 1 is the seed notice, which two of its three students have read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassNoticeDetailActivity.class).putExtra("notice_id", 1L);
        ClassNoticeDetailActivity detail = Robolectric.buildActivity(ClassNoticeDetailActivity.class, intent).setup().get();
        assertTrue(settle(() -> texts(detail.getWindow().getDecorView()).contains("周五下午家长会")));
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The two bracketed counts are the readers and those who have not read. The whole text
        // list is the failure message, for diagnosis.
        assertTrue(shown.toString(), shown.contains("(2)"));
        assertTrue(shown.toString(), shown.contains("(1)"));
    }

    /** The texts of the visible text views under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        // Subclasses such as buttons and checkboxes count as text views too.
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The recursion is depth first, parent before children, which gives the layout order
            // that the offset checks rely on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }
}
