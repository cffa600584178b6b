/*
 * Checks three read-only viewers of homework content against the test server. Each is judged by
 * what it hands its web view and, where there is audio, by the shared Player instance. Questions
 * open through the private question helper, which builds LookQuestionActivity for an id and
 * returns the shadow of its web view. The reading preview is reached from the homework detail's
 * look button, and the spoken preview is started directly for homework 7003.
 */
package com.fennorix.teacher.business.homework.lookhomework;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennorix.teacher.business.homework.SavedTeacher;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.player.Player;
import com.fennorix.teacher.business.homework.lookhomework.lookquestion.LookQuestionActivity;
import com.fennorix.teacher.business.homework.lookhomework.readingpreview.ReadingPreviewActivity;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Looking at homework: a question with its answer and analysis, the reading preview and the spoken preview with their audio. */
public class LookHomeworkTest extends SavedTeacher {

    @Test
    public void aQuestionShowsWithItsAnswerAndAnalysis() throws Exception {
        login();
        ShadowWebView web = question("5002");
        // The analysis heading is awaited, then the other parts of the same page are checked at
        // once without waiting again.
        assertTrue(settle(() -> shown(web).contains("答案解析")));
        assertTrue(shown(web).contains("20-8=____"));
        assertTrue(shown(web).contains("正确答案:</p>12"));
        assertTrue(shown(web).contains("20-8=12"));
        // A question the platform does not have says so.
        ShadowWebView missing = question("9999");
        // A failed load goes through loadData rather than loadDataWithBaseURL, so this check reads
        // getLastLoadData and guards it against null.
        assertTrue(settle(() -> missing.getLastLoadData() != null && missing.getLastLoadData().data.contains("题目加载失败")));
    }

    /**
     * The helper does not log in, so callers must log in first.
     */
    private ShadowWebView question(String questionId) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LookQuestionActivity.class).putExtra("questionId", questionId);
        LookQuestionActivity look = Robolectric.buildActivity(LookQuestionActivity.class, start).setup().get();
        return shadowOf((WebView) look.findViewById(R.id.webView));
    }

    @Test
    public void theReadingPreviewShowsTheTextAndPlaysItsRecording() throws Exception {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrdinaryHomeworkDetailActivity.class).putExtra("homeworkid", "7005");
        OrdinaryHomeworkDetailActivity detail = Robolectric.buildActivity(OrdinaryHomeworkDetailActivity.class, start).setup().get();
        // The title is awaited so that the look button is pressed on a loaded detail.
        assertTrue(settle(() -> "静夜思".equals(((TextView) detail.findViewById(R.id.tv_work_name)).getText().toString())));
        detail.findViewById(R.id.but_look).performClick();
        Intent look = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadingPreviewActivity.class.getName(), look.getComponent().getClassName());

        ReadingPreviewActivity reading = Robolectric.buildActivity(ReadingPreviewActivity.class, look).setup().get();
        ShadowWebView web = shadowOf((WebView) reading.findViewById(R.id.wv_reading));
        assertTrue(settle(() -> shown(web).contains("床前明月光")));
        // The reading audio URL is already on the singleton Player once the text shows, before any
        // play press.
        assertEquals(server.baseUrl() + "/mfs/reading/5301.mp3", Player.getInstance().getAudioUrl());
        // The total time is awaited as 00:01.
        assertTrue(settle(() -> "00:01".equals(((TextView) reading.findViewById(R.id.tv_z_time)).getText().toString())));
        reading.findViewById(R.id.iv_status).performClick();
        // The status icon must start playback on the same shared Player.
        assertTrue(settle(() -> Player.getInstance().isPlaying()));
    }

    @Test
    public void theSpokenPreviewPlaysEachQuestionsRecording() throws Exception {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SpokenHomeworkPreviewActivity.class).putExtra("homeworkPlatformId", "7003");
        SpokenHomeworkPreviewActivity spoken = Robolectric.buildActivity(SpokenHomeworkPreviewActivity.class, start).setup().get();
        ShadowWebView web = shadowOf((WebView) spoken.findViewById(R.id.web_view));
        assertTrue(settle(() -> shown(web).contains("Hello! I'm Wu Yifan.")));
        View progress = spoken.findViewById(R.id.pb_prepare);
        android.widget.ImageView audio = spoken.findViewById(R.id.iv_audio);
        audio.performClick();
        // Loading, then playing: the progress goes and the speaker animates.
        assertTrue(settle(() -> progress.getVisibility() == View.GONE
                && audio.getDrawable() instanceof android.graphics.drawable.AnimationDrawable));

        spoken.findViewById(R.id.btn_next_question).performClick();
        assertTrue(settle(() -> shown(web).contains("Goodbye!")));
        // This counter reads "2/", with the total in another view, unlike the "/3" total of the
        // electronic preview.
        assertEquals("2/", ((TextView) spoken.findViewById(R.id.tv_current_topic)).getText().toString());
    }

    /**
     * Returns an empty string before any loadDataWithBaseURL call, so polling it never throws.
     */
    private static String shown(ShadowWebView web) {
        return web.getLastLoadDataWithBaseURL() == null ? "" : String.valueOf(web.getLastLoadDataWithBaseURL().data);
    }
}
