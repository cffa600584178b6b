/*
 * Exercises the week exam report for rel 9002: the ranked list of corrected papers, opening one
 * student's paper, the result page with the first three and the class average, and sharing that
 * result to WeChat. Robolectric only records started intents, so each next screen is built by hand
 * from the intent read off the previous activity's shadow. The second test changes two answers'
 * state before the report loads and replaces the temp directory with a plain file. It then checks
 * that 张小明 still comes first and that no ShareSDK log appears.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The week exam report ranks the corrected papers, opens one student's paper, and its result page shows the first three and is shared. */
public class WeekExamResultTest extends TeacherLogin {

    @Test
    public void rankListsAndStudentResult() throws Exception {
        login();
        // relId goes in here as an int, while the paper intent below carries it back as the string
        // "9002".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WeekExamReportActivity.class).putExtra("relId", 9002);
        WeekExamReportActivity report = Robolectric.buildActivity(WeekExamReportActivity.class, start).setup().get();
        ListView ranks = report.findViewById(R.id.lv_report);
        // The adapter's count includes header views, so three rank rows means headers plus three,
        // and rows are read from index getHeaderViewsCount() onward.
        assertTrue(settle(() -> ranks.getAdapter().getCount() == ranks.getHeaderViewsCount() + 3));
        ListAdapter adapter = ranks.getAdapter();
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(ranks.getHeaderViewsCount() + i, null, ranks);
            // Each row is rendered through the adapter and read as "name score"; the expected
            // order falls by score: 95, 88, 80.
            names[i] = ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_score)).getText();
        }
        assertEquals("张小明 95", names[0]);
        assertEquals("赵小刚 88", names[1]);
        assertEquals("李小红 80", names[2]);

        // One student's paper opens with that student chosen among the corrected ones.
        adapter.getView(ranks.getHeaderViewsCount() + 1, null, ranks).findViewById(R.id.ll_container).performClick();
        // Row header+1 is the second rank, 赵小刚; the paper screen is started for a result, carrying
        // that student's "headImage", relId and the list of corrected papers.
        Intent paper = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(SubmitHomeWorkInfoActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("20003", paper.getStringExtra("headImage"));
        assertEquals("9002", paper.getStringExtra("relId"));
        // Three entries, matching the three ranked rows.
        assertEquals(3, paper.getParcelableArrayListExtra("list").size());
        SubmitHomeWorkInfoActivity sheet = Robolectric.buildActivity(SubmitHomeWorkInfoActivity.class, paper).setup().get();
        android.widget.GridView subjective = sheet.findViewById(R.id.tgv_exam);
        // The sheet fills its grid asynchronously, so the two subjective items are waited for.
        assertTrue(settle(() -> subjective.getAdapter() != null && subjective.getAdapter().getCount() == 2));

        // The result: the first three, the class's average, and the share publishes it.
        report.findViewById(R.id.tv_share).performClick();
        // Sharing from the report starts the result page with a plain startActivity, so it is read
        // with getNextStartedActivity and not the for-result variant.
        Intent resultStart = shadowOf(report).getNextStartedActivity();
        assertEquals(WeekExamResultActivity.class.getName(), resultStart.getComponent().getClassName());
        WeekExamResultActivity result = Robolectric.buildActivity(WeekExamResultActivity.class, resultStart).setup().get();
        TextView average = result.findViewById(R.id.tv_average);
        assertTrue(settle(() -> average.getText().length() > 0));
        // The average of the three scores: (95 + 88 + 80) / 3 = 263 / 3 = 87.67, shown as 87.7.
        assertEquals("87.7", average.getText().toString());
        assertEquals("三年级1班", ((TextView) result.findViewById(R.id.tv_class)).getText().toString());
        assertEquals("张小明", ((TextView) result.findViewById(R.id.tv_name_f)).getText().toString());
        assertEquals("赵小刚", ((TextView) result.findViewById(R.id.tv_name_s)).getText().toString());
        assertEquals("李小红", ((TextView) result.findViewById(R.id.tv_name_t)).getText().toString());
        // The third place shows its wrong count, and the first place shows its time in minutes and
        // seconds.
        assertEquals("错4题", ((TextView) result.findViewById(R.id.tv_wrong_t)).getText().toString());
        assertEquals("25'00”", ((TextView) result.findViewById(R.id.tv_time_f)).getText().toString());

        // Storage permissions are granted before the tap because sharing first saves the result as
        // a picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        result.findViewById(R.id.ll_wechat_friend).performClick();
        // A share both marks rel 9002 as announced on the server and leaves a ShareSDK log
        // starting "Wechat share".
        assertTrue(settle(() -> server.store().find("homeworkRels", "relId", "9002").has("announced")));
        assertTrue(settle(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(log -> log.msg.startsWith("Wechat share"))));
    }

    @Test
    public void resultWithOneCorrectedPaperShowsItFirst() throws Exception {
        login();
        // These edits must come before the report is built, since it reads the answers when it
        // loads.
        server.store().find("homeworkAnswers", "homeworkAnswerID", "60102").addProperty("state", "1");
        server.store().find("homeworkAnswers", "homeworkAnswerID", "60103").addProperty("state", "1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WeekExamReportActivity.class).putExtra("relId", 9002);
        WeekExamReportActivity report = Robolectric.buildActivity(WeekExamReportActivity.class, start).setup().get();
        ListView ranks = report.findViewById(R.id.lv_report);
        // Only a first rank row is waited for, as fewer papers remain in the list.
        assertTrue(settle(() -> ranks.getAdapter().getCount() > ranks.getHeaderViewsCount()));
        report.findViewById(R.id.tv_share).performClick();
        // The result's picture cannot be saved (the temp folder is a file), so nothing is shared.
        java.io.File temp = new java.io.File(com.fennorix.android.util.ABFileUtil.getTempDirPath());
        // Deleting the temp directory and creating a file at the same path makes any write into
        // that directory fail.
        com.fennorix.android.util.ABFileUtil.deleteFile(temp);
        assertTrue(temp.createNewFile());
        // The result page is built only after the temp path has become a file, so its picture save
        // hits that file.
        WeekExamResultActivity result = Robolectric.buildActivity(WeekExamResultActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        TextView first = result.findViewById(R.id.tv_name_f);
        assertTrue(settle(() -> "张小明".equals(first.getText().toString())));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        result.findViewById(R.id.ll_wechat_friend).performClick();
        // assertFalse on settle passes only if the condition never held, meaning no ShareSDK log
        // line was written at all.
        assertFalse(settle(() -> !ShadowLog.getLogsForTag("ShareSDK").isEmpty()));
    }
}
