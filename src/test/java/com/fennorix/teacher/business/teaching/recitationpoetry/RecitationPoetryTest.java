/*
 * Walks the poem screen, which starts the screening page for a result. The test picks Chinese and
 * 三年级 there and returns the result, after which the poem list shows 静夜思. Tapping the poem opens
 * its detail with the homework id, and the detail's arrange button starts ArrangeHomeworkActivity
 * with the same id as a long. A relation for that homework is then added to the store, and after
 * onRefresh the poem shows under the arranged filter and no longer under the unarranged one.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Poems to recite: the grade chosen gives its poems; a poem's detail arranges it; the filters follow what is arranged. */
public class RecitationPoetryTest extends TeacherLogin {

    @Test
    public void aPoemOfTheChosenGradeIsArrangedFromItsDetail() throws Exception {
        login();
        RecitationPoetryActivity poetry = Robolectric.buildActivity(RecitationPoetryActivity.class).setup().get();
        Intent screening = shadowOf(poetry).getNextStartedActivityForResult().intent;
        assertEquals(VersionScreeningActivity.class.getName(), screening.getComponent().getClassName());
        VersionScreeningActivity choose = Robolectric.buildActivity(VersionScreeningActivity.class, screening).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chinese).performClick();
        // The result is not asserted; the call only waits until the grade text is on the page.
        settle(() -> find(choose.getWindow().getDecorView(), "三年级") != null);
        tap(find(choose.getWindow().getDecorView(), "三年级"));
        // The request intent from the screening start routes the page's result back to the poem
        // screen.
        shadowOf(poetry).receiveResult(screening, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        View root = poetry.getWindow().getDecorView();
        assertTrue(settle(() -> find(root, "静夜思") != null));

        tap(find(root, "静夜思"));
        Intent detailStart = shadowOf(poetry).getNextStartedActivity();
        // The poem reaches its detail as the string 7005 and, below, reaches the arrange page as
        // the long 7005.
        assertEquals("7005", detailStart.getStringExtra("homeworkPlatformId"));
        TextReadingAssignmentDetailActivity detail = Robolectric.buildActivity(TextReadingAssignmentDetailActivity.class, detailStart).setup().get();
        // As a person does, the arrange button is tapped once the page has loaded.
        long loaded = System.currentTimeMillis() + 2000;
        // Waits two seconds of wall-clock time so the detail's loading has run before the tap.
        settle(() -> System.currentTimeMillis() > loaded);
        detail.findViewById(R.id.tv_arranged_homework).performClick();
        Intent arrange = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArrangeHomeworkActivity.class.getName(), arrange.getComponent().getClassName());
        assertEquals(7005L, arrange.getLongExtra("homeworkId", 0));

        // Once arranged to a class, the poem is under "arranged" and no longer under "unarranged".
        JsonObject rel = new JsonObject();
        // A relation between homework 7005 and user 10001 is added to the store; onRefresh then
        // reloads, so the filters below see it.
        rel.addProperty("homeworkId", 7005);
        rel.addProperty("userId", "10001");
        server.store().add("homeworkRels", rel);
        poetry.onRefresh();
        poetry.findViewById(R.id.cn_arranged).performClick();
        assertTrue(settle(() -> find(root, "静夜思") != null));
        poetry.findViewById(R.id.cn_unarranged).performClick();
        // Under the unarranged filter the poem is gone, so find returns null once the list has
        // reloaded.
        assertTrue(settle(() -> find(root, "静夜思") == null));
    }
}
