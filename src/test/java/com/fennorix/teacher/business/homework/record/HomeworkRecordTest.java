/*
 * Drives the homework record screen against the test server's store. Each test runs login() before
 * building an activity, then polls with settle until the list holds the expected rows. The first
 * test seeds a second relation and then walks the class filter, the state filter and the week exam
 * tab, which all share the one popup list. The helpers rows and row read the list through its
 * adapter and skip header and footer views, so index 0 is always the first record.
 */
package com.fennorix.teacher.business.homework.record;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.weekexamreport.WeekExamReportActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The records list the arranged homework with class and deadline; the class filter narrows them; week exams open their report. */
public class HomeworkRecordTest extends TeacherLogin {

    @Test
    public void recordsByClassAndWeekExams() throws Exception {
        login();
        // The deep copy starts from relation 9001's fields, so edits to the copy leave 9001 in the
        // store unchanged; only relId, class, deadline and checkNum differ.
        JsonObject other = server.store().find("homeworkRels", "relId", "9001").deepCopy();
        other.addProperty("relId", 9101);
        other.addProperty("classId", 3002);
        other.addProperty("className", "三年级2班");
        other.addProperty("deadlineTime", "2025-03-04 23:59:59");
        other.addProperty("checkNum", 2);
        server.store().add("homeworkRels", other);

        HomeworkRecordActivity records = Robolectric.buildActivity(HomeworkRecordActivity.class).setup().get();
        RefreshListViewL refresh = records.findViewById(R.id.lv_homework_record);
        ListView list = refresh.getLoadMoreListView();
        // Two rows means the seeded 9001 plus the copy. The list sits inside RefreshListViewL, so
        // the wait is on the inner list's adapter.
        assertTrue(settle(() -> rows(list) == 2));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The copy lists first with its full date, while 9001 shows month and day only, so these
        // two asserts fix both the order and the two date formats.
        assertEquals("三年级2班 2025-03-04", row(list, 0));
        assertEquals("三年级1班 12-01", row(list, 1));

        // The class filter: only the second class's homework.
        records.findViewById(R.id.ll_check_date).performClick();
        // The popup list lv_articletype holds three entries: position 0 is taken as all classes
        // and the other two as the classes, so position 2 picks the copy's class.
        ListView classes = records.findViewById(R.id.lv_articletype);
        assertEquals(3, classes.getAdapter().getCount());
        classes.performItemClick(null, 2, 2);
        assertEquals("三年级2班", ((TextView) records.findViewById(R.id.tv_check_state)).getText().toString());
        assertTrue(settle(() -> rows(list) == 1 && row(list, 0).startsWith("三年级2班")));

        // The state filter: the first class's homework waits for correcting, the second's is done.
        records.findViewById(R.id.ll_check_date).performClick();
        // Position 0 restores all classes, and the two rows confirm it, so the state filter is
        // then tried on its own.
        classes.performItemClick(null, 0, 0);
        assertTrue(settle(() -> rows(list) == 2));
        // ll_check_type fills the same lv_articletype with state entries, which is why classes is
        // clicked again; position 1 is the waiting-for-correcting state.
        records.findViewById(R.id.ll_check_type).performClick();
        classes.performItemClick(null, 1, 1);
        assertEquals("待批改", ((TextView) records.findViewById(R.id.tv_check_subject)).getText().toString());
        assertTrue(settle(() -> rows(list) == 1 && row(list, 0).equals("三年级1班 12-01")));

        // The week exams of all classes; one opens its report.
        records.findViewById(R.id.tv_zhouce).performClick();
        // A row count of one could still match the single filtered homework row, so the wait also
        // requires an item at the first data position.
        assertTrue(settle(() -> rows(list) == 1 && list.getAdapter().getItem(list.getHeaderViewsCount()) != null));
        ListAdapter adapter = list.getAdapter();
        // getView builds a new row with its click listener attached; clicking ll_container starts
        // the report for relation 9002, the seeded week exam.
        adapter.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_container).performClick();
        Intent report = shadowOf(records).getNextStartedActivity();
        assertEquals(WeekExamReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(9002, report.getIntExtra("relId", 0));

        // No week exam arranged to the second class: the empty box instead of the list.
        records.findViewById(R.id.ll_check_date).performClick();
        // The class choice carries over into the week exam tab; position 2 has no week exam, so
        // the whole refresh view goes GONE rather than showing an empty list.
        classes.performItemClick(null, 2, 2);
        assertTrue(settle(() -> refresh.getVisibility() == View.GONE));
    }

    /** Homework 9001 asks for parents' signatures: its row counts them and opens the class's students, signed or not. */
    @Test
    public void parentSignaturesOfARecord() throws Exception {
        login();
        HomeworkRecordActivity records = Robolectric.buildActivity(HomeworkRecordActivity.class).setup().get();
        ListView list = ((RefreshListViewL) records.findViewById(R.id.lv_homework_record)).getLoadMoreListView();
        assertTrue(settle(() -> rows(list) == 1));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_record_sign)).getText().toString());
        row.findViewById(R.id.rel_record_sign).performClick();
        Intent start = shadowOf(records).getNextStartedActivity();
        com.fennorix.teacher.business.homework.parentsign.ParentSignListActivity signs =
                Robolectric.buildActivity(com.fennorix.teacher.business.homework.parentsign.ParentSignListActivity.class, start).setup().get();
        ListView students = signs.findViewById(R.id.lv_parent_sign);
        assertTrue(settle(() -> students.getAdapter().getCount() == 3));
        assertEquals("已签字 2026-11-29 20:10:00", ((TextView) students.getAdapter().getView(0, null, students)
                .findViewById(R.id.tv_sign_state)).getText().toString());
    }

    /**
     * Returns -1 while no adapter is attached, so settle keeps polling instead of throwing.
     * Otherwise it counts data rows only: 4 items with 1 header and 1 footer gives 2.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Builds the row at index past the headers and joins its class name and deadline with one
     * space, giving the strings asserted above.
     */
    private static String row(ListView list, int index) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
        return ((TextView) row.findViewById(R.id.tv_record_classname)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_record_deadlinetime)).getText();
    }
}
