/*
 * Starts the fine-homework arrange screen with a homework object in its intent and checks its
 * checks, its deadline rules and the arrangement it sends. Unlike the other arrange screen, the
 * deadline here comes from a date dialog on the same screen, not from a calendar screen opened for
 * a result. The test keeps the intent for the records screen, sends the homework to both classes,
 * checks the relations the server stored, and then opens the records to find two entries.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedHomeworkRecordActivity;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arranging a fine homework (a screen of another version, started with the homework it is handed). */
public class ArrangeFineHomeworkActivityTest extends TeacherLogin {

    @Test
    public void arrangedToTheChosenClassesAndShownInItsRecords() throws Exception {
        login();
        HomeworkInfoBusiness homework = new HomeworkInfoBusiness();
        homework.setHomeworkId(7001);
        homework.setHomeworkName("第一单元 加法练习");
        homework.setHomeworkType(2241110);
        // The whole homework object goes in the intent under "homework", and its name shows
        // without a request to the server.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArrangeFineHomeworkActivity.class).putExtra("homework", homework);
        ArrangeFineHomeworkActivity activity = Robolectric.buildActivity(ArrangeFineHomeworkActivity.class, start).setup().get();
        assertEquals("第一单元 加法练习", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        GridView classes = activity.findViewById(R.id.gv_class);
        // The classes load from the server, so the test waits for both to arrive.
        assertTrue(settle(() -> classes.getAdapter().getCount() == 2));

        activity.findViewById(R.id.btn_arrange_homework).performClick();
        // With no class chosen, arranging stops at this message and nothing is sent.
        assertEquals("至少选择一个班级", ShadowToast.getTextOfLatestToast());
        // A past day is refused and the deadline stays tomorrow.
        activity.findViewById(R.id.tv_deadline_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months count from 0, and updateDate takes them that way, so the values pass
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> "截至时间不能早于当前时间哦".equals(ShadowToast.getTextOfLatestToast())));
        // day went back one day for the refused date, so adding two lands on tomorrow, the
        // deadline the screen keeps.
        day.add(Calendar.DAY_OF_MONTH, 2);
        // The screen shows the month as MONTH + 1 because Calendar counts from 0, and shows month
        // and day without leading zeros.
        assertEquals(String.format("%d-%d-%d 23:59", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
                ((TextView) activity.findViewById(R.id.tv_deadline_time)).getText().toString());

        activity.findViewById(R.id.btn_create_class).performClick();
        // The intent for the records screen is kept here and opened at the end of the test.
        Intent records = shadowOf(activity).getNextStartedActivity();
        ((CheckBox) activity.findViewById(R.id.cb_all_select)).setChecked(true);
        // The number of stored relations before arranging marks where the new ones start.
        int before = server.store().list("homeworkRels").size();
        activity.findViewById(R.id.btn_arrange_homework).performClick();
        assertTrue(settle(() -> "布置作业成功".equals(ShadowToast.getTextOfLatestToast())));
        // One relation is stored per class, so two chosen classes add two.
        assertEquals(before + 2, server.store().list("homeworkRels").size());
        JsonObject rel = server.store().list("homeworkRels").get(before).getAsJsonObject();
        // %tF writes the date as year-month-day with zero padding, and the deadline is sent as the
        // end of that day.
        assertEquals(String.format("%tF 23:59:59", day), rel.get("deadlineTime").getAsString());
        assertEquals("作业要求：按时完成本次作业", rel.get("requirement").getAsString());
        assertTrue(activity.isFinishing());
        // After a successful arrangement the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        ArrangedHomeworkRecordActivity record = Robolectric.buildActivity(ArrangedHomeworkRecordActivity.class, records).setup().get();
        ListView list = ((RefreshListViewL) record.findViewById(R.id.listview)).getLoadMoreListView();
        // The adapter may not be set yet when the screen opens, so the wait checks for null before
        // counting items.
        assertTrue(settle(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
    }
}
