/*
 * Opens a spoken English chapter from a chapter description built in the test and checks its
 * single homework row. It follows that row's tap into the spoken preview and checks the question
 * count and the name there. The user session is saved directly, and the app's start-up runs again
 * so that requests go out as that user.
 */
package com.fennorix.teacher.business.teaching.englishspoken;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.lookhomework.spokenhomework.SpokenHomeworkPreviewActivity;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail.SpokenChapterDetailActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A spoken English chapter lists its homework, which opens the spoken preview with its questions. */
public class SpokenEnglishTest extends AppTest {

    @Test
    public void aChapterOpensItsSpokenHomework() throws Exception {
        // A saved session stands in place of the login screen. Resetting the current user and
        // rerunning the application's onCreate come after it so that the app picks the session up.
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王芳\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
        // The chapter comes from JSON with the fields the screen needs. The subject id is passed
        // as a string, while the chapter id is a number.
        VersionSyncData unit = new Gson().fromJson("{\"departmentId\":\"20201\",\"subjectId\":\"10012\",\"secondCode\":21,"
                + "\"id\":303,\"chapterId\":4101,\"chapterName\":\"Unit 1 Hello!\"}", VersionSyncData.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SpokenChapterDetailActivity.class).putExtra("versionSyncData", unit);
        SpokenChapterDetailActivity chapter = Robolectric.buildActivity(SpokenChapterDetailActivity.class, start).setup().get();
        ListView list = chapter.findViewById(R.id.lv_all_homework);
        // This list has no headers, so the adapter count is the row count, and row 0 below is the
        // only homework.
        assertTrue(settle(() -> list.getAdapter().getCount() == 1));
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The title is the chapter name followed by the follow-reading label.
        assertEquals("Unit 1 Hello! 跟读", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.ll_container).performClick();
        // The preview intent is taken from the chapter activity's own queue, so it is the one this
        // tap started.
        Intent preview = shadowOf(chapter).getNextStartedActivity();
        assertEquals(SpokenHomeworkPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Building the preview from that intent passes it whatever extras the chapter screen set.
        SpokenHomeworkPreviewActivity spoken = Robolectric.buildActivity(SpokenHomeworkPreviewActivity.class, preview).setup().get();
        TextView total = spoken.findViewById(R.id.tv_total_topic);
        // The question total appears only after the preview's data has loaded, hence the wait for
        // 2.
        assertTrue(settle(() -> "2".equals(total.getText().toString())));
        // The preview carries the same name as the row.
        assertEquals("Unit 1 Hello! 跟读", ((TextView) spoken.findViewById(R.id.tv_name)).getText().toString());
    }
}
