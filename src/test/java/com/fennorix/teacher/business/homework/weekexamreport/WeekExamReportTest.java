/*
 * Checks the week exam report for relation 9002 without using the login screen. The first test
 * writes a user into Token, resets the cached user, runs the application's onCreate again and
 * loads the service list. It then reads the paper counts by state from every text view in the
 * report. The second test opens the count tab and checks the bundled HTML page and the BHWEB
 * bridge it calls.
 */
package com.fennorix.teacher.business.homework.weekexamreport;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The week exam report counts the class's papers by state; sharing is offered from three corrected papers. */
public class WeekExamReportTest extends AppTest {

    @Test
    public void reportCountsThePapersAndOffersSharing() throws Exception {
        // Storing a login result and clearing the cached current user sets up this session; the
        // application's onCreate and the service list load run after it, before the report is
        // built.
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王芳\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WeekExamReportActivity.class).putExtra("relId", 9002);
        WeekExamReportActivity report = Robolectric.buildActivity(WeekExamReportActivity.class, start).setup().get();
        View share = report.findViewById(R.id.tv_share);
        // The share button appears once the report has loaded, since the seeded data holds three
        // corrected papers.
        assertTrue(settle(() -> share.getVisibility() == View.VISIBLE));
        // texts flattens every TextView under the decor view, so the counts are found wherever the
        // layout places them.
        assertTrue(texts(report.getWindow().getDecorView()).contains("已批改（3）"));
        assertTrue(texts(report.getWindow().getDecorView()).contains("未交卷（0）"));

        // One paper fewer corrected: no sharing.
        server.store().find("homeworkAnswers", "homeworkAnswerID", "60103").addProperty("state", "1");
        // With paper 60103 back at state 1, two papers remain corrected. A new activity built from
        // the same intent requests the report again, and with two papers the share button stays
        // GONE.
        WeekExamReportActivity again = Robolectric.buildActivity(WeekExamReportActivity.class, start).setup().get();
        assertTrue(settle(() -> texts(again.getWindow().getDecorView()).contains("已批改（2）")));
        assertEquals(View.GONE, again.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    public void theCountTabLoadsItsPageWithTheBridge() throws Exception {
        // This test logs no one in; it checks only the local asset and the bridge's answer built
        // from the intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WeekExamReportActivity.class).putExtra("relId", 9002);
        WeekExamReportActivity report = Robolectric.buildActivity(WeekExamReportActivity.class, start).setup().get();
        report.findViewById(R.id.tv_count).performClick();
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf((android.webkit.WebView) report.findViewById(R.id.webview));
        String page = web.getLastLoadedUrl();
        assertEquals("file:///android_asset/weekexamreport/weekExamReport.html", page);
        try (java.io.InputStream in = report.getAssets().open(page.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("BHWEB.getH5Params()"));
        }
        Object bridge = web.getJavascriptInterface("BHWEB");
        // getH5Params is looked up by reflection because the bridge's class is not named here; its
        // result is the intent's relId written as JSON text.
        java.lang.reflect.Method params = bridge.getClass().getMethod("getH5Params");
        params.setAccessible(true);
        assertEquals("{ \"relId\":9002}", params.invoke(bridge));
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|' and recurses into the
     * children of every ViewGroup.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
