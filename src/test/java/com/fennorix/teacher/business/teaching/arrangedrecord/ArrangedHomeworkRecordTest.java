/*
 * Opens the record screen for one homework and checks that it lists a single class with its
 * submission figure. A tap on that class must start the week exam report with the class's relation
 * id. The test logs in first through TeacherLogin, because the screen loads data for the logged-in
 * teacher.
 */
package com.fennorix.teacher.business.teaching.arrangedrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.weekexamreport.WeekExamReportActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classes one homework was arranged to, with their figures; a class opens its report. */
public class ArrangedHomeworkRecordTest extends TeacherLogin {

    @Test
    public void classesOfOneHomework() throws Exception {
        login();
        // The homework id is passed as a string extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArrangedHomeworkRecordActivity.class).putExtra("homeworkId", "7004");
        ArrangedHomeworkRecordActivity records = Robolectric.buildActivity(ArrangedHomeworkRecordActivity.class, start).setup().get();
        // The refresh widget wraps the real list, so adapter counts and rows are read from the
        // inner ListView.
        ListView list = ((RefreshListViewL) records.findViewById(R.id.listview)).getLoadMoreListView();
        // Header and footer views are counted by the adapter, so they are subtracted. A result of
        // 1 means exactly one data row.
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
        // The first data row sits just after the headers, at the position equal to the header
        // count.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("三年级1班", ((TextView) row.findViewById(R.id.tv_record_classname)).getText().toString());
        // "3/3" reads as submitted count over class size.
        assertEquals("已提交:3/3", ((TextView) row.findViewById(R.id.tv_record_sumbit)).getText().toString());
        row.findViewById(R.id.ll_container).performClick();
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents started before the report are skipped. If none is the report, report ends null
        // and the next line throws.
        while (report != null && !WeekExamReportActivity.class.getName().equals(report.getComponent().getClassName())) {
            report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(9002, report.getIntExtra("relId", 0));
    }
}
