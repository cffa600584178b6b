package com.fennorix.teacher.business.teaching.statisticslearning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning.SelectStatisticsActivity;
import com.fennorix.teacher.business.teaching.statisticslearning.statisticsdetail.StatisticsLearningActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
public class StatisticsLearningTest extends AppTest {

    @Test
    public void theReportFollowsTheChosenSubjectAndWeek() throws Exception {
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王老师\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StatisticsLearningActivity.class)
                .putExtra("class_id", "3001").putExtra("grade_id", "1003").putExtra("class_name", "三年级1班");
        StatisticsLearningActivity report = Robolectric.buildActivity(StatisticsLearningActivity.class, start).setup().get();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        SelectStatisticsActivity select = Robolectric.buildActivity(SelectStatisticsActivity.class, pick).setup().get();

        // No subject yet: refused; then 数学 of the primary-school subjects.
        Dialog subjects = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_math) != null && shown.findViewById(R.id.tv_math).hasOnClickListeners()) {
                subjects = shown;
            }
        }
        select.findViewById(R.id.tv_select_submit).performClick();
        assertEquals("您还没选择学科哦...", String.valueOf(ShadowToast.getTextOfLatestToast()));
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
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/teacher/study-report?start-time=" + monday
                + "&subject-id=10011&class-id=3001"));

        // One homework of that week, handed in by two of three students, corrected 90 and 70.
        com.google.gson.JsonObject rel = server.store().list("homeworkRels").get(0).getAsJsonObject().deepCopy();
        rel.addProperty("relId", 9101);
        rel.addProperty("createTime", monday.plusDays(6) + " 20:00:00");
        server.store().add("homeworkRels", rel);
        server.store().add("homeworkAnswers", new Gson().fromJson("{\"relId\":9101,\"userID\":\"20001\",\"state\":\"2\",\"score\":\"90\"}", com.google.gson.JsonObject.class));
        server.store().add("homeworkAnswers", new Gson().fromJson("{\"relId\":9101,\"userID\":\"20002\",\"state\":\"2\",\"score\":\"70\"}", com.google.gson.JsonObject.class));
        try (InputStream in = new URL(url.split("&token=")[0]).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("作业数:1") && page.contains("提交率:67%") && page.contains("平均分:80"));
        }
    }
}
