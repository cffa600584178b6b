/*
 * Runs the launch screen under Robolectric against the test server inherited from AppTest and
 * checks which screen it opens next. launchAndNext builds the launch screen, waits until it is
 * finishing and reads the class of the activity it started. The first test covers a first run, a
 * run after the guide was seen, and a run whose version request fails. The other tests raise the
 * version in the server's store so the launch shows an update dialog, then check its optional and
 * forced forms and that accepting ends in an install intent for a downloaded file.
 */
package com.fennorix.teacher.business.common.launch;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.guide.GuideActivity;

import org.junit.Test;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchActivityTest extends AppTest {

    /** Starts the launch screen and waits for the screen it goes on to. */
    private String launchAndNext() throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The next started activity is read only after the screen is finishing, so the launch has
        // had time to pick its destination.
        settle(activity::isFinishing);
        // If nothing was started, getNextStartedActivity yields null and the test fails here with
        // an exception instead of an assertion message.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsGuideAndLaterRunsHome() throws Exception {
        // Fresh preferences hold no guide_versioncode, so the launch treats this as a first run
        // and opens the guide.
        assertEquals(GuideActivity.class.getName(), launchAndNext());
        // commit writes synchronously, so the next launch in this test already reads the stored
        // value and skips the guide.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("guide_versioncode", 1).commit();
        assertEquals(TeacherHomeActivity.class.getName(), launchAndNext());
        // A failed version request goes on the same way.
        System.setProperty("psd.mainService", server.baseUrl() + "/boot/app/none.o");
        // The same stored preference still holds, so even without a version answer the launch goes
        // home.
        assertEquals(TeacherHomeActivity.class.getName(), launchAndNext());
    }

    @Test
    public void newerVersionAsksOptionalOrForcedUpdate() throws Exception {
        // The same versionCode change drives both the optional and the forced case below, because
        // the store keeps it for the rest of the test.
        server.store().object("version").addProperty("versionCode", 2);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The dialog appears only after the version reply comes back, so the test waits for it
        // instead of reading it at once.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新的版本,是否更新?", shadowOf(dialog).getTitle().toString());
        assertEquals("以后", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing "later" lets the launch carry on; the preferences are fresh in this test, so it
        // carries on to the guide.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(activity::isFinishing);
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without the reset, the wait below would succeed at once on the first dialog, and its
        // title would be checked instead of the new one.
        ShadowAlertDialog.reset();
        // isMust "1" together with the versionCode 2 still in the store turns the dialog into the
        // forced form.
        server.store().object("version").addProperty("isMust", "1");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("更新后才可以使用", shadowOf(dialog).getTitle().toString());
        // In the forced form the negative button is hidden, so the only way on is to update.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void updateDownloadsWithProgressAndInstalls() throws Exception {
        server.store().object("version").addProperty("versionCode", 2);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button starts the download; the test then looks for the install intent that
        // follows it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The one-element array lets the lambda below record the intent it finds, since a lambda
        // can only capture effectively final locals.
        final Intent[] installer = new Intent[1];
        settle(() -> {
            // Drains the queue of started activities until one with ACTION_VIEW is found; any
            // other intent is skipped and the loop goes on.
            for (Intent next; installer[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                installer[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return installer[0] != null;
        });
        assertNotNull(installer[0]);
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        File apk = new File(installer[0].getData().getPath());
        // A non-empty file at the intent's path shows that the download really wrote bytes before
        // the installer was asked for.
        assertTrue(apk.length() > 0);
        // The progress bar shows once the download reports progress.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
