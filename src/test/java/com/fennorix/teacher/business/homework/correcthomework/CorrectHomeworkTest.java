/*
 * Exercises the correction flow of relation 9001 against the server's seeded answers. It covers
 * the class results screen with its counts, correcting one student's subjective answers on the
 * list screen or on the answer picture, and recording, replaying and deleting a voice comment. It
 * also covers the report's charts and ranks, and grading a paper homework by level. openCorrection
 * is the shared entry: it logs in, waits for the counts, and opens the uncorrected student's
 * screen with two subjective answers loaded. Saved effects are read back from server.store() for
 * answer 60001.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.teacher.business.homework.SavedTeacher;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.google.gson.JsonObject;

import android.widget.ListView;

import com.fennorix.teacher.business.common.activity.RecordActivity;
import com.fennorix.teacher.business.common.bean.Speech;
import com.fennorix.teacher.business.common.mpchart.charts.BarChart;
import com.fennorix.teacher.business.homework.correcthomework.correctinghomework.CorrectingHomeworkActivity;
import com.fennorix.teacher.business.homework.correcthomework.submithomeworkz.SubmitHomeWorkZInfoActivity;
import com.fennorix.teacher.business.widget.ZoomViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class's results of one homework, then correcting one student's subjective answers and submitting. */
public class CorrectHomeworkTest extends SavedTeacher {

    @Test
    public void correctingAStudentScoresTheWork() throws Exception {
        // type 1 opens the electronic results of relation 9001, and the grid settles at one
        // student.
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassHomeworkInfoNewActivity.class)
                .putExtra("relId", "9001").putExtra("type", "1").putExtra("homeworkname", "第二单元 减法练习");
        ClassHomeworkInfoNewActivity results = Robolectric.buildActivity(ClassHomeworkInfoNewActivity.class, start).setup().get();
        GridView grid = results.findViewById(R.id.gv_homework_new);
        assertTrue(settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        // One not uploaded, one waiting for correction, one corrected.
        assertEquals("1", ((TextView) results.findViewById(R.id.tv_notfinish)).getText().toString());
        assertEquals("1", ((TextView) results.findViewById(R.id.tv_notcorret)).getText().toString());
        assertEquals("1", ((TextView) results.findViewById(R.id.tv_alreadycorret)).getText().toString());

        // Tapping that student starts the correction screen for a result, with headImage 20001.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent correct = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(SubmitHomeWorkInfoActivity.class.getName(), correct.getComponent().getClassName());
        assertEquals("20001", correct.getStringExtra("headImage"));

        SubmitHomeWorkInfoActivity activity = Robolectric.buildActivity(SubmitHomeWorkInfoActivity.class, correct).setup().get();
        GridView subjective = activity.findViewById(R.id.tgv_exam);      // the student's subjective answers, once loaded
        assertTrue(settle(() -> subjective.getAdapter() != null && subjective.getAdapter().getCount() == 2));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tv_look_at_question).getVisibility());
        // Two subjective answers: the first right, the second half right; then the work is submitted.
        activity.findViewById(R.id.select_homework_succeed).performClick();
        assertTrue(settle(() -> "还有未批改的题".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        activity.findViewById(R.id.select_homework_bandui).performClick();
        assertTrue(settle(() -> "全部批改完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        JsonObject answer = server.store().find("homeworkAnswers", "homeworkAnswerID", "60001");
        // Questions at index 1 and 2 hold the two marks, 3 and 2. The total becomes 83 and the
        // state 2.
        assertTrue(settle(() -> "2".equals(answer.get("state").getAsString())));
        assertEquals("3", answer.getAsJsonArray("questions").get(1).getAsJsonObject().get("correctResult").getAsString());
        assertEquals("2", answer.getAsJsonArray("questions").get(2).getAsJsonObject().get("correctResult").getAsString());
        assertEquals("83", answer.get("score").getAsString());
    }

    /** The results screen of the seed homework, loaded, and the correction screen of its first uncorrected student. */
    private SubmitHomeWorkInfoActivity openCorrection(ClassHomeworkInfoNewActivity[] resultsOut) throws Exception {
        // When resultsOut is not null, it receives the results screen for the caller. Every call
        // in this file passes null.
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassHomeworkInfoNewActivity.class)
                .putExtra("relId", "9001").putExtra("type", "1").putExtra("homeworkname", "第二单元 减法练习");
        ClassHomeworkInfoNewActivity results = Robolectric.buildActivity(ClassHomeworkInfoNewActivity.class, start).setup().get();
        // Waiting for a not-corrected count of 1 makes sure the results have loaded before
        // iv_notcorret is tapped.
        assertTrue(settle(() -> "1".equals(((TextView) results.findViewById(R.id.tv_notcorret)).getText().toString())));
        if (resultsOut != null) {
            resultsOut[0] = results;
        }
        results.findViewById(R.id.iv_notcorret).performClick();
        Intent correct = shadowOf(results).getNextStartedActivityForResult().intent;
        SubmitHomeWorkInfoActivity activity = Robolectric.buildActivity(SubmitHomeWorkInfoActivity.class, correct).setup().get();
        GridView subjective = activity.findViewById(R.id.tgv_exam);
        assertTrue(settle(() -> subjective.getAdapter() != null && subjective.getAdapter().getCount() == 2));
        return activity;
    }

    @Test
    public void aVoiceCommentIsRecordedKeptAndPlayedBack() throws Exception {
        // Microphone and storage permissions are granted up front, so the microphone control goes
        // straight to the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        SubmitHomeWorkInfoActivity activity = openCorrection(null);
        activity.findViewById(R.id.rel_mouse).performClick();
        ShadowActivity.IntentForResult record = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecordActivity.class.getName(), record.intent.getComponent().getClassName());
        // What the recorder hands back (RecordActivity's own recording runs in ImagesAndAudioTest).
        java.io.File voice = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "comment.amr");
        // Text that starts with the AMR header stands for the recording. The same bytes are later
        // compared with what the play URL serves.
        byte[] bytes = "#!AMR\n comment".getBytes("UTF-8");
        java.nio.file.Files.write(voice.toPath(), bytes);
        // Answering with RESULT_RECORDED, a path and 2 seconds makes the screen upload the file.
        // One checkAnswerAudios record for answer 60001 must appear.
        shadowOf(activity).receiveResult(record.intent, RecordActivity.RESULT_RECORDED,
                new Intent().putExtra("recordPath", voice.getPath()).putExtra("seconds", 2f));
        assertTrue(settle(() -> server.store().list("checkAnswerAudios").size() == 1));
        JsonObject kept = server.store().list("checkAnswerAudios").get(0).getAsJsonObject();
        assertEquals("60001", kept.get("homeworkAnswerID").getAsString());
        GridView speeches = activity.findViewById(R.id.gv_speech);
        assertTrue(settle(() -> speeches.getAdapter().getCount() == 1));
        // the list opens over the answer picture, with room for its row
        assertTrue(settle(() -> speeches.isShown() && speeches.getChildCount() == 1 && speeches.getHeight() > 0));

        // Opened again, the work lists its comment from the stand-in and plays it from there.
        SubmitHomeWorkInfoActivity again = openCorrection(null);
        GridView listed = again.findViewById(R.id.gv_speech);
        assertTrue(settle(() -> listed.getAdapter().getCount() == 1));
        // Tapping the row marks the speech as playing. Its URL is then fetched directly and must
        // return exactly the uploaded bytes.
        listed.getAdapter().getView(0, null, listed).findViewById(R.id.rel_speech_all).performClick();
        Speech speech = (Speech) listed.getAdapter().getItem(0);
        assertTrue(speech.isPlay());
        try (java.io.InputStream in = new java.net.URL(speech.getPlayUrl()).openStream()) {
            assertTrue(java.util.Arrays.equals(bytes, in.readAllBytes()));
        }
        // Deleted, it is gone from the stand-in.
        listed.getAdapter().getView(0, null, listed).findViewById(R.id.img_delete_speeck).performClick();
        assertTrue(settle(() -> "删除语音成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(0, server.store().list("checkAnswerAudios").size());
    }

    @Test
    public void correctingOnTheAnswerPicture() throws Exception {
        SubmitHomeWorkInfoActivity activity = openCorrection(null);
        // The picture button starts CorrectingHomeworkActivity for a result, with one answer
        // picture.
        activity.findViewById(R.id.btn_correctiong_homework).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CorrectingHomeworkActivity.class.getName(), picture.getComponent().getClassName());
        CorrectingHomeworkActivity correcting = Robolectric.buildActivity(CorrectingHomeworkActivity.class, picture).setup().get();
        ZoomViewPager pager = correcting.findViewById(R.id.viewpager_student_answer);
        assertTrue(settle(() -> pager.getAdapter().getCount() == 1));
        assertEquals("1/1", ((TextView) correcting.findViewById(R.id.tv_curr_img_number)).getText().toString());
        android.widget.ImageView image = pager.getChildAt(0).findViewById(R.id.imageView);
        // The student's upright sheet, once loaded from the stand-in.
        assertTrue(settle(() -> image.getDrawable().getIntrinsicHeight() > image.getDrawable().getIntrinsicWidth()));
        int width = image.getDrawable().getIntrinsicWidth();
        int height = image.getDrawable().getIntrinsicHeight();
        // A right turn swaps the drawable's intrinsic width and height.
        correcting.findViewById(R.id.btn_right_rotate).performClick();   // turned on its side
        assertEquals(height, image.getDrawable().getIntrinsicWidth());
        assertEquals(width, image.getDrawable().getIntrinsicHeight());

        // Marking the first answer right leaves one to go. Marking the second wrong completes this
        // student, and with no student left the screen says so.
        correcting.findViewById(R.id.answer_correct).performClick();
        assertTrue(settle(() -> "还有未批改的题".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        correcting.findViewById(R.id.answer_wrong).performClick();
        // All of this student's work is corrected, and no student is left.
        assertTrue(settle(() -> "没有题可以批改了".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        JsonObject answer = server.store().find("homeworkAnswers", "homeworkAnswerID", "60001");
        assertTrue(settle(() -> "2".equals(answer.get("state").getAsString())));
        // Right plus wrong gives 67 here, against 83 for right plus half right in the first test.
        assertEquals("67", answer.get("score").getAsString());
    }

    @Test
    public void theWorkReportShowsChartsAndRanks() throws Exception {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassHomeworkInfoNewActivity.class)
                .putExtra("relId", "9001").putExtra("type", "1").putExtra("homeworkname", "第二单元 减法练习");
        ClassHomeworkInfoNewActivity results = Robolectric.buildActivity(ClassHomeworkInfoNewActivity.class, start).setup().get();
        // Tapping the corrected block switches to the report. The chart view may not exist until
        // then, hence the null check.
        results.findViewById(R.id.rl_homework_alreadycorret).performClick();
        assertTrue(settle(() -> results.findViewById(R.id.cha_barchart) != null));
        // The one corrected work scored 90: all of the class's grades are 优.
        BarChart levels = results.findViewById(R.id.cha_barchart);
        // The single corrected score puts 100% into the first bucket, 优, and 0% into the fourth,
        // 差.
        assertTrue(settle(() -> "优(100%)".equals(levels.getXAxis().getFormattedLabel(0))));
        assertEquals("差(0%)", levels.getXAxis().getFormattedLabel(3));
        // The subject analysis tab shows the difficulty chart, whose first label is 容易.
        results.findViewById(R.id.tv_analysis_subjet).performClick();
        BarChart difficulty = results.findViewById(R.id.chart_correct_probability);
        assertTrue(settle(() -> "容易".equals(difficulty.getXAxis().getFormattedLabel(0))));
        // Both charts have room to draw in the report.
        assertTrue(levels.getHeight() >= 100 && difficulty.getHeight() >= 100);

        // The report ranks the one corrected student at 100% with 1 right and lists one late
        // student.
        results.findViewById(R.id.iv_alreadycorret).performClick();
        Intent report = shadowOf(results).getNextStartedActivity();
        TeaHomeworkResultActivity result = Robolectric.buildActivity(TeaHomeworkResultActivity.class, report).setup().get();
        ListView ranks = result.findViewById(R.id.lv_homework_result);
        assertTrue(settle(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 1));
        android.view.View first = ranks.getAdapter().getView(0, null, ranks);
        assertEquals("李小红", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("100%", ((TextView) first.findViewById(R.id.tv_proportion)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_right_num)).getText().toString());
        GridView late = result.findViewById(R.id.gv_unfinifsh);
        assertTrue(settle(() -> late.getAdapter() != null && late.getAdapter().getCount() == 1));

        // Sharing waits for both lists: here the list of late students is held back.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // The route blocks on the latch, so the late-student request stays unanswered while a new
        // report screen is built. Sharing must not be clickable yet. Once released, the route
        // answers with a failure.
        server.route("m/homeworkstat/getNoOnTimeUpload.se", request -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return stubserver.StubServer.fail("100000", "稍后再试");
        });
        TeaHomeworkResultActivity waiting = Robolectric.buildActivity(TeaHomeworkResultActivity.class, report).setup().get();
        assertFalse(waiting.findViewById(R.id.ll_wechat_friend).isClickable());
        // Releasing the latch lets the blocked request finish, so the server thread is not left
        // waiting.
        held.countDown();
    }

    @Test
    public void paperHomeworkIsGradedOnItsPicture() throws Exception {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassHomeworkInfoNewActivity.class)
                .putExtra("relId", "9001").putExtra("type", "0").putExtra("homeworkname", "第二单元 减法练习");
        ClassHomeworkInfoNewActivity results = Robolectric.buildActivity(ClassHomeworkInfoNewActivity.class, start).setup().get();
        assertTrue(settle(() -> "1".equals(((TextView) results.findViewById(R.id.tv_notcorret)).getText().toString())));
        results.findViewById(R.id.iv_notcorret).performClick();
        Intent paper = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(SubmitHomeWorkZInfoActivity.class.getName(), paper.getComponent().getClassName());
        SubmitHomeWorkZInfoActivity correcting = Robolectric.buildActivity(SubmitHomeWorkZInfoActivity.class, paper).setup().get();
        ZoomViewPager pictures = correcting.findViewById(R.id.viewpager_student_answer);
        assertTrue(settle(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1));

        correcting.findViewById(R.id.btn_l).performClick();           // 良
        assertTrue(settle(() -> "批改作业成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        JsonObject answer = server.store().find("homeworkAnswers", "homeworkAnswerID", "60001");
        // The level button stores correctLevel 3 and state 2 on the answer.
        assertEquals("3", answer.get("correctLevel").getAsString());
        assertEquals("2", answer.get("state").getAsString());
        // Back from the correction (its report tab never opened) refreshes the counts.
        correcting.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Back sets the correction screen's result. That code and intent are handed to the results
        // screen, which reloads, so not-corrected drops to 0 and corrected rises to 2.
        shadowOf(results).receiveResult(paper, shadowOf(correcting).getResultCode(), shadowOf(correcting).getResultIntent());
        assertTrue(settle(() -> "0".equals(((TextView) results.findViewById(R.id.tv_notcorret)).getText().toString())));
        assertEquals("2", ((TextView) results.findViewById(R.id.tv_alreadycorret)).getText().toString());
    }
}
