/*
 * Walks a logged-in teacher through choosing a textbook on the screening screen, handing that
 * choice to the homework list, and following it into chapters, sections and a homework preview.
 * Each screen is built from the intent the previous one started. Results are handed back with
 * receiveResult, so the flow runs without a real activity stack. Two helpers support the test: tap
 * clicks a view found by its text, and first picks the first homework item out of an adapter that
 * may also hold other items.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters.SyncChaptersDetailListActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomework;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomeworkActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the textbook (subject, version, volume) for the synchronous homework, whose list then follows it. */
public class SyncExcellentHomeworkTest extends TeacherLogin {

    /** Taps the text as a person does: the nearest clickable view under the finger takes it. */
    private static boolean tap(Activity activity, String text) {
        // Climbs from the found view to its nearest clickable ancestor. If none is clickable, the
        // loop stops at the top view, whose parent is not a View, and clicks that one, so false
        // means only that no view shows the text.
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        return true;
    }

    @Test
    public void theChosenVolumeGivesItsHomework() throws Exception {
        login();
        SyncExcellentHomeworkActivity homework = Robolectric.buildActivity(SyncExcellentHomeworkActivity.class).setup().get();
        // No textbook chosen yet: the screening page opens first.
        Intent screening = shadowOf(homework).getNextStartedActivityForResult().intent;
        assertEquals(VersionScreeningActivity.class.getName(), screening.getComponent().getClassName());
        VersionScreeningActivity choose = Robolectric.buildActivity(VersionScreeningActivity.class, screening).setup().get();
        // The subject dialog is shown on opening; picking math loads the versions, and the wait
        // ends once one of them is on screen.
        Dialog subjects = ShadowDialog.getLatestDialog();
        subjects.findViewById(R.id.tv_math).performClick();
        assertTrue(settle(() -> find(choose.getWindow().getDecorView(), "北师大版") != null));

        // Nothing chosen is refused; a version opens its volumes.
        choose.findViewById(R.id.tv_confirm).performClick();
        // Confirming before any version or volume is picked only shows this toast.
        assertEquals("请选择必要信息!", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(tap(choose, "人教版"));
        assertTrue(settle(() -> find(choose.getWindow().getDecorView(), "三年级上册") != null));
        // Picking the version lists its volumes; the volume is clicked, then confirm finishes the
        // screen with the choice as a serializable extra.
        View volume = choose.findViewById(R.id.iv_volume_version);
        volume.performClick();
        choose.findViewById(R.id.tv_confirm).performClick();
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        VersionSyncData data = (VersionSyncData) result.getSerializableExtra("versionSyncData");
        assertNotNull(data);
        assertEquals(11, data.getSecondCode());
        assertEquals(301, data.getId());

        // Delivering the result as the answer to the screening request sets the version label and
        // loads the list for that volume.
        shadowOf(homework).receiveResult(screening, Activity.RESULT_OK, result);
        assertEquals("人教版", ((TextView) homework.findViewById(R.id.tv_version)).getText().toString());
        // The adapter belongs to the inner load-more list, and the wait needs a homework item in
        // it, not just any row.
        ListAdapter list = ((RefreshListViewL) homework.findViewById(R.id.lv_all_homework)).getLoadMoreListView().getAdapter();
        assertTrue(settle(() -> list.getCount() > 0 && first(list) != null));
        assertEquals("第一单元 加法练习", first(list).getName());

        // Chosen again: another subject picked, then the recent choice tapped, gives that choice as it was.
        VersionScreeningActivity again = Robolectric.buildActivity(VersionScreeningActivity.class, screening).setup().get();
        again.findViewById(R.id.rl_version_choice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chinese).performClick();
        again.findViewById(R.id.tv_version_first).performClick();
        // The result is read without tapping confirm, so tapping the recent choice sets the result
        // on its own.
        VersionSyncData recent = (VersionSyncData) shadowOf(again).getResultIntent().getSerializableExtra("versionSyncData");
        assertEquals("10011", recent.getSubjectId());
        assertEquals(301, recent.getId());

        // My homework: the chapters of the chosen volume, a chapter's sections with their homework, whose preview arranges it.
        homework.findViewById(R.id.btn_my_homework).performClick();
        // Idling the main looper lets the click's posted work start the chapters screen before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent chaptersStart = shadowOf(homework).getNextStartedActivity();
        Activity chapters = Robolectric.buildActivity(SyncChaptersActivity.class, chaptersStart).setup().get();
        assertTrue(settle(() -> find(chapters.getWindow().getDecorView(), "第一单元 万以内的加法") != null));
        assertTrue(tap(chapters, "第一单元 万以内的加法"));
        // Tapping the chapter starts its section list; the wait is on the homework title, and the
        // section heading must be on screen with it.
        Intent detailStart = shadowOf(chapters).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(SyncChaptersDetailListActivity.class, detailStart).setup().get();
        assertTrue(settle(() -> find(detail.getWindow().getDecorView(), "第一单元 加法练习") != null));
        assertTrue(find(detail.getWindow().getDecorView(), "1.2 笔算加法") != null);
        assertTrue(tap(detail, "第一单元 加法练习"));
        Intent preview = shadowOf(detail).getNextStartedActivity();
        // Tapping the homework starts the preview with its platform id as a string extra.
        assertEquals(ElectronicHomeworkPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("7001", preview.getStringExtra("homeworkPlatformId"));
    }

    /**
     * Returns the first adapter item that is a SyncExcellentHomework, or null when there is none,
     * so a list holding only other rows counts as not loaded yet.
     */
    private static SyncExcellentHomework first(ListAdapter list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof SyncExcellentHomework) {
                return (SyncExcellentHomework) list.getItem(i);
            }
        }
        return null;
    }
}
