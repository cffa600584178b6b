/*
 * Logs in by saving a user directly through Token and running the application's onCreate again. It
 * then goes from HolidayHomeworkActivity to VersionScreeningActivity and back. The holiday screen
 * starts the screening page for a result; the test builds that page from the same intent, picks
 * math and 三年级, and hands the page's result intent back with receiveResult. After that, the
 * holiday list must show that grade's homework, and its row must open the preview with the
 * homework id.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Holiday homework: the grade is chosen on the screening page and the list follows grade and subject. */
public class HolidayHomeworkTest extends AppTest {

    @Test
    public void theChosenGradeGivesItsHolidayHomework() throws Exception {
        // The saved user carries only an id, a session token and a name; resetCurrentUser and
        // onCreate then run so the app starts again with this user saved.
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王芳\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HolidayHomeworkActivity.class).putExtra("name", "寒假作业");
        HolidayHomeworkActivity holiday = Robolectric.buildActivity(HolidayHomeworkActivity.class, start).setup().get();
        // getNextStartedActivityForResult yields the request intent, which is needed later to
        // route the result back.
        Intent screening = shadowOf(holiday).getNextStartedActivityForResult().intent;
        assertEquals(VersionScreeningActivity.class.getName(), screening.getComponent().getClassName());
        VersionScreeningActivity choose = Robolectric.buildActivity(VersionScreeningActivity.class, screening).setup().get();
        Dialog subjects = ShadowDialog.getLatestDialog();
        subjects.findViewById(R.id.tv_math).performClick();
        // Idling the main looper runs what the subject tap posted, so the grade list exists before
        // it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View grade = find(choose.getWindow().getDecorView(), "三年级");
        // Climbs to the first clickable ancestor of the grade text, the view a tap on the text
        // would reach.
        while (!grade.isClickable()) {
            grade = (View) grade.getParent();
        }
        grade.performClick();
        // Choosing a grade finishes the page with its result.
        assertTrue(choose.isFinishing());

        shadowOf(holiday).receiveResult(screening, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("三年级", ((TextView) holiday.findViewById(R.id.tv_grade)).getText().toString());
        ListView list = holiday.findViewById(R.id.lv_all_homework);
        // The homework counts as shown either as a row view found in the list or as a
        // HolidayHomework item in its adapter, since rows that are not laid out may be missing
        // from the view tree.
        assertTrue(settle(() -> find(list, "寒假口算 第1天") != null || has(list.getAdapter(), "寒假口算 第1天")));

        // Its row opens the homework's preview, from which it is arranged.
        int row = list.getHeaderViewsCount();
        // This is the first row after the headers; its ll_container carries the click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_container).performClick();
        Intent preview = shadowOf(holiday).getNextStartedActivity();
        assertEquals(ElectronicHomeworkPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("7006", preview.getStringExtra("homeworkPlatformId"));
    }

    /**
     * Scans every adapter item, skips any that is not a HolidayHomework (such as a header), and
     * matches by name; a null adapter gives false.
     */
    private static boolean has(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof HolidayHomework && name.equals(((HolidayHomework) adapter.getItem(i)).getName())) {
                return true;
            }
        }
        return false;
    }
}
