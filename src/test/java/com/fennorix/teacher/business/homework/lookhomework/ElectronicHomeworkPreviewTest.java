/*
 * Drives the platform homework preview screen under Robolectric after a login from the
 * SavedTeacher base. Each check reads the HTML last handed to the answer WebView through
 * loadDataWithBaseURL. The first test pages homework 7001 from question 1 to question 2. The
 * second test checks that audio focus is held and released across pause and resume, and that audio
 * and video questions embed player tags pointing at the server's media paths.
 */
package com.fennorix.teacher.business.homework.lookhomework;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.SavedTeacher;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Previewing a platform homework: its questions one by one, each fetched when first shown. */
public class ElectronicHomeworkPreviewTest extends SavedTeacher {

    @Test
    public void previewPagesThroughTheQuestions() throws Exception {
        login();
        // The preview takes the homework id as a string extra; "7001" has three questions, which
        // is why the total reads "/3" below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ElectronicHomeworkPreviewActivity.class)
                .putExtra("homeworkPlatformId", "7001");
        ElectronicHomeworkPreviewActivity preview = Robolectric.buildActivity(ElectronicHomeworkPreviewActivity.class, start).setup().get();
        TextView total = preview.findViewById(R.id.tv_total_topic);
        TextView current = preview.findViewById(R.id.tv_current_topic);
        ShadowWebView web = shadowOf((WebView) preview.findViewById(R.id.wv_answer_content));
        // Both the total and the first question's HTML must arrive before the screen counts as
        // loaded, since they may land at different times.
        assertTrue(settle(() -> "/3".equals(total.getText().toString()) && shown(web).contains("7-3=?")));
        assertEquals("1", current.getText().toString());
        assertEquals("第一单元 加法练习", ((TextView) preview.findViewById(R.id.tv_topic_name)).getText().toString());

        // Next loads the second question into the same WebView, so the check waits for its text
        // and not only for the counter.
        preview.findViewById(R.id.btn_next_question).performClick();
        assertTrue(settle(() -> shown(web).contains("20-8=____")));
        assertEquals("2", current.getText().toString());
    }

    @Test
    public void audioAndVideoQuestionsShowTheirPlayers() throws Exception {
        login();
        // The controller is kept, and not just the activity, so the same screen can be paused and
        // resumed below.
        org.robolectric.android.controller.ActivityController<ElectronicHomeworkPreviewActivity> shown = Robolectric.buildActivity(
                ElectronicHomeworkPreviewActivity.class, new Intent().putExtra("homeworkPlatformId", "7003")).setup();
        ElectronicHomeworkPreviewActivity spoken = shown.get();
        // The screen holds the audio focus while shown and gives it back when left.
        org.robolectric.shadows.ShadowAudioManager focus = shadowOf((android.media.AudioManager) spoken.getSystemService(android.content.Context.AUDIO_SERVICE));
        assertNotNull(focus.getLastAudioFocusRequest());
        // Nothing has been abandoned before the pause, so the listener seen after pause() can only
        // come from leaving the screen.
        assertNull(focus.getLastAbandonedAudioFocusListener());
        shown.pause();
        assertNotNull(focus.getLastAbandonedAudioFocusListener());
        // The screen is resumed before its WebView is read, so the question loads while it is
        // active again.
        shown.resume();
        ShadowWebView audio = shadowOf((WebView) spoken.findViewById(R.id.wv_answer_content));
        // The audio src is built from the server's base URL, so the player must point at the test
        // server's spoken media path.
        assertTrue(settle(() -> shown(audio).contains("<audio src=\"" + server.baseUrl() + "/mfs/spoken/5101.mp3\"")));
        // Homework 7006 opens on a text question, so its video tag can only appear after one tap
        // on next.
        ElectronicHomeworkPreviewActivity holiday = Robolectric.buildActivity(ElectronicHomeworkPreviewActivity.class,
                new Intent().putExtra("homeworkPlatformId", "7006")).setup().get();
        ShadowWebView video = shadowOf((WebView) holiday.findViewById(R.id.wv_answer_content));
        assertTrue(settle(() -> shown(video).contains("7-3=?")));
        holiday.findViewById(R.id.btn_next_question).performClick();
        assertTrue(settle(() -> shown(video).contains("<video src=\"" + server.baseUrl() + "/mfs/video/5004.mp4\"")));
    }

    /**
     * Returns "" when nothing has been loaded yet, so the contains checks yield false instead of
     * throwing a NullPointerException on the missing data.
     */
    private static String shown(ShadowWebView web) {
        return web.getLastLoadDataWithBaseURL() == null ? "" : String.valueOf(web.getLastLoadDataWithBaseURL().data);
    }
}
