package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.correcthomework.submithomework.SubmitHomeWorkInfoActivity;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class's results of one homework, then correcting one student's subjective answers and submitting. */
public class CorrectHomeworkTest extends AppTest {

    private void login() throws Exception {
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王老师\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
    }

    @Test
    public void correctingAStudentScoresTheWork() throws Exception {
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
        assertTrue(settle(() -> "2".equals(answer.get("state").getAsString())));
        assertEquals("3", answer.getAsJsonArray("questions").get(1).getAsJsonObject().get("correctResult").getAsString());
        assertEquals("2", answer.getAsJsonArray("questions").get(2).getAsJsonObject().get("correctResult").getAsString());
        assertEquals("83", answer.get("score").getAsString());
    }
}
