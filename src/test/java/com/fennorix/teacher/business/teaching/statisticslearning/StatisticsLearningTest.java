/*
 * Starts a class's learning report from the teaching tab and checks the choice of subject and
 * week, the report page the server renders, and the share record. The class picker passes the
 * class's grade id, and the report starts the subject page for a result. That result makes the
 * report's WebView load a URL holding the week's Monday, the subject id and the class id. The test
 * then adds one homework relation and two answers for that week to the store and fetches the page
 * itself. Finally it shares through the first platform and expects the share stored with the same
 * week, class and subject.
 */
package com.fennorix.teacher.business.teaching.statisticslearning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning.SelectStatisticsActivity;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the subject and week of a class's learning statistics; the report follows the choice and its figures come from the class's homework. */
public class StatisticsLearningTest extends TeacherLogin {

    @Test
    public void theReportFollowsTheChosenSubjectAndWeek() throws Exception {
        // From the teaching tab: the statistics entry asks which class, and the class's grade picks the subjects.
        login();
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_teaching).performClick();
        home.findViewById(R.id.tv_statistics).performClick();
        // The picker is the latest dialog, and its list is the load-more list inside
        // RefreshListViewL.
        ListView classes = ((RefreshListViewL) ShadowDialog.getLatestDialog().findViewById(R.id.list_class)).getLoadMoreListView();
        assertTrue(settle(() -> classes.getCount() - classes.getHeaderViewsCount() - classes.getFooterViewsCount() == 2));
        int first = classes.getHeaderViewsCount();
        classes.performItemClick(classes.getAdapter().getView(first, null, classes), first, 0);
        Intent start = shadowOf(home).getNextStartedActivity();
        // The first class carries grade 1003, which decides the subjects offered on the next page.
        assertEquals("1003", start.getStringExtra("grade_id"));
        StatisticsLearningActivity report = Robolectric.buildActivity(StatisticsLearningActivity.class, start).setup().get();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        SelectStatisticsActivity select = Robolectric.buildActivity(SelectStatisticsActivity.class, pick).setup().get();

        // No subject yet: refused; then 数学 of the primary-school subjects.
        Dialog subjects = null;
        // Several dialogs may have been shown; the one kept is the last dialog still showing with
        // a clickable tv_math, the primary-school subject choice.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_math) != null && shown.findViewById(R.id.tv_math).hasOnClickListeners()) {
                subjects = shown;
            }
        }
        select.findViewById(R.id.tv_select_submit).performClick();
        // String.valueOf turns the toast's CharSequence into a String for the comparison.
        assertEquals("您还没选择学科哦...", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // As after the second submit, idling lets the posted task lift the click guard that the
        // refused submit set, so the subject tap is not swallowed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        subjects.findViewById(R.id.tv_math).performClick();
        select.findViewById(R.id.tv_select_submit).performClick();
        // ButterKnife's click guard is lifted by a posted task; let it run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        // The latest whole week, Monday to Sunday, before this one.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        String url = shadowOf((WebView) report.findViewById(R.id.wv_statistics)).getLastLoadedUrl();
        // The URL must begin with the server base, that Monday, the subject id 10011 that came
        // with the math choice, and class 3001; the URL is the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/teacher/study-report?start-time=" + monday
                + "&subject-id=10011&class-id=3001"));

        // One homework of that week, handed in by two of three students, corrected 90 and 70.
        com.google.gson.JsonObject rel = server.store().list("homeworkRels").get(0).getAsJsonObject().deepCopy();
        rel.addProperty("relId", 9101);
        rel.addProperty("createTime", monday.plusDays(6) + " 20:00:00");
        server.store().add("homeworkRels", rel);
        server.store().add("homeworkAnswers", new Gson().fromJson("{\"relId\":9101,\"userID\":\"20001\",\"state\":\"2\",\"score\":\"90\"}", com.google.gson.JsonObject.class));
        server.store().add("homeworkAnswers", new Gson().fromJson("{\"relId\":9101,\"userID\":\"20002\",\"state\":\"2\",\"score\":\"70\"}", com.google.gson.JsonObject.class));
        // The token parameter is cut off, and the page is fetched straight from the test server.
        try (InputStream in = new URL(url.split("&token=")[0]).openStream()) {
            // The \A delimiter makes the whole stream one token, so next() reads the full page.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Two of three students handed in, and 2/3 rounds to 67%; (90 + 70) / 2 gives the
            // average of 80.
            assertTrue(page, page.contains("作业数:1") && page.contains("提交率:67%") && page.contains("平均分:80"));
        }

        // Shared to WeChat: the platform records the share of that week, class and subject.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Idling after the grant lets anything posted so far run before the share tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        report.findViewById(R.id.ll_learning_share).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog));
        android.app.AlertDialog platforms = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem(0) picks the first platform in the share dialog.
        shadowOf(platforms).clickOnItem(0);
        assertTrue(settle(() -> server.store().list("reportShares").size() == 1));
        com.google.gson.JsonObject share = server.store().list("reportShares").get(0).getAsJsonObject();
        // The three fields are joined with slashes and compared at once, as in the Monday's
        // date/3001/10011.
        assertEquals(monday + "/3001/10011", share.get("startTime").getAsString() + "/" + share.get("classId").getAsString()
                + "/" + share.get("subjectId").getAsString());
    }
}
