/*
 * Seeds a spoken homework into the test server's store by copying relation 9001 and adding one
 * handed-in answer with two recordings. It then reaches the report the way a teacher would: the
 * homework record list, the row for relation 9003, and the VoiceHomeworkCorrectActivity it starts.
 * The login is done by hand: the user is saved, the cached current user reset, the application
 * re-created and the service list loaded, all before any screen is built. The report is then
 * checked in order: the not-handed-in grid, the handed-in list with its playable recordings, and
 * the urge button, which leaves an urge on the server.
 */
package com.fennorix.teacher.business.homework.correcthomework.workreport;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report of a spoken homework, opened from the homework records: who has not handed in, the recordings handed in. */
public class VoiceHomeworkReportTest extends AppTest {

    @Test
    public void theSpokenHomeworkReportPlaysTheRecordingsAndUrgesTheRest() throws Exception {
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王芳\"}}", LoginBusiness.class));
        // Order matters here. The user is saved first, then the cached user is reset and the
        // application re-created, and only then is the service list loaded.
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
        // The spoken homework arranged to the class, one student's recordings handed in.
        JsonObject rel = server.store().find("homeworkRels", "relId", "9001").deepCopy();
        rel.addProperty("relId", 9003);
        rel.addProperty("homeworkId", 7003);
        rel.addProperty("name", "Unit 1 Hello! 跟读");
        rel.addProperty("homeworkType", 2241121);
        rel.addProperty("uploadNum", 1);
        server.store().add("homeworkRels", rel);
        // The answer belongs to user 20002, is already in state "2", and has an empty question
        // list and two voice paths. The first path is fetched under /mfs further down.
        server.store().add("homeworkAnswers", new Gson().fromJson("{\"relId\":9003,\"userID\":\"20002\",\"homeworkAnswerID\":\"60201\","
                + "\"state\":\"2\",\"score\":\"0\",\"times\":\"300\",\"errorQuestionNum\":\"0\",\"imageUrls\":\"\",\"questions\":[],"
                + "\"voiceList\":[\"voice/60201-1/answer.wav\",\"voice/60201-2/answer.wav\"]}", JsonObject.class));
        HomeworkRecordActivity records = Robolectric.buildActivity(HomeworkRecordActivity.class).setup().get();
        ListView list = ((RefreshListViewL) records.findViewById(R.id.lv_homework_record)).getLoadMoreListView();
        // At least two rows are expected: the seeded relation and the new one, in whatever order
        // the list sorts them.
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        ListAdapter adapter = list.getAdapter();
        // Adapter positions include header views, so the search starts after them. The loop has no
        // upper bound and relies on a row with relId 9003 being present.
        int row = list.getHeaderViewsCount();
        while (((ArrangedRecordBusiness) adapter.getItem(row)).getRelId() != 9003) {
            row++;
        }
        // The row's container is clicked in a freshly built view. The started intent is read from
        // the application, which catches a start made from any context.
        adapter.getView(row, null, list).findViewById(R.id.ll_container).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceHomeworkCorrectActivity.class.getName(), open.getComponent().getClassName());

        VoiceHomeworkCorrectActivity report = Robolectric.buildActivity(VoiceHomeworkCorrectActivity.class, open).setup().get();
        GridView notHandedIn = report.findViewById(R.id.gv_voice);
        // The gv_voice grid must list two students who have not handed in, while the corrected
        // counter reads 1.
        assertTrue(settle(() -> notHandedIn.getAdapter().getCount() == 2));
        assertEquals("1", ((TextView) report.findViewById(R.id.tv_alreadycorret)).getText().toString());

        report.findViewById(R.id.rl_voice_alreadycorret).performClick();
        ListView handedIn = ((RefreshListViewL) report.findViewById(R.id.lv_voice)).getLoadMoreListView();
        // The loading list wraps its data with headers and footers, so both are subtracted to
        // count real rows: exactly one handed-in work.
        assertTrue(settle(() -> handedIn.getAdapter().getCount() - handedIn.getHeaderViewsCount() - handedIn.getFooterViewsCount() == 1));
        // The first data row sits right after the header views.
        View work = handedIn.getAdapter().getView(handedIn.getHeaderViewsCount(), null, handedIn);
        assertEquals("李小红", ((TextView) work.findViewById(R.id.tv_rank_name)).getText().toString());
        GridView voices = work.findViewById(R.id.gv_voice_item);
        assertEquals(2, voices.getAdapter().getCount());
        View first = voices.getAdapter().getView(0, null, voices);
        // Playing the first recording must swap the speaker icon for an animation.
        first.findViewById(R.id.ll_voice_play).performClick();
        ImageView speaker = first.findViewById(R.id.iv_speech_play);
        assertTrue(speaker.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        // The recording is fetched straight from the server path built from the first voiceList
        // entry, and must be longer than 44 bytes.
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/mfs/voice/60201-1/answer.wav").openStream()) {
            assertTrue(in.readAllBytes().length > 44);                  // the recording the player fetches
        }

        report.findViewById(R.id.iv_urge).performClick();
        assertTrue(settle(() -> "催作业成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The first stored urge must carry the new relation's id, read back as a string.
        assertEquals("9003", server.store().list("homeworkUrges").get(0).getAsJsonObject().get("relId").getAsString());
    }
}
