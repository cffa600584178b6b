/*
 * Drives the subject-reading flow end to end under Robolectric, building each activity by hand
 * from the intent the previous one started, so the steps follow the app's own navigation order.
 * The reading page first asks for a textbook through the screening activity. The test answers by
 * picking a subject, a version and a volume, then hands the screening result back to the reading
 * page. Finally it checks the lesson list, the media filter and the text that the lesson detail
 * page loads.
 */
package com.fennorix.teacher.business.teaching.subjectreading.textreading;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.subjectreading.textreadingdetail.TextReadingAssignmentDetailActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.VersionScreeningActivity;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subject reading: the lessons of the chosen textbook with their reading homework, and a lesson's text. */
public class SubjectReadingTest extends TeacherLogin {

    @Test
    public void aLessonOfTheChosenVolumeShowsItsText() throws Exception {
        login();
        SubjectReadingActivity reading = Robolectric.buildActivity(SubjectReadingActivity.class).setup().get();
        // The start for a result is read here so that this same intent can be passed back through
        // receiveResult later; a different intent would not match the pending request.
        Intent screening = shadowOf(reading).getNextStartedActivityForResult().intent;
        assertEquals(VersionScreeningActivity.class.getName(), screening.getComponent().getClassName());
        VersionScreeningActivity choose = Robolectric.buildActivity(VersionScreeningActivity.class, screening).setup().get();
        // The subject choice comes up as a dialog when screening starts; clicking tv_chinese picks
        // the subject whose versions are then listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chinese).performClick();
        assertTrue(settle(() -> find(choose.getWindow().getDecorView(), "部编版") != null));
        tap(find(choose.getWindow().getDecorView(), "部编版"));
        assertTrue(settle(() -> find(choose.getWindow().getDecorView(), "三年级上册") != null));
        // iv_volume_version picks the listed volume, and tv_confirm finishes screening with the
        // result intent read on the next line.
        choose.findViewById(R.id.iv_volume_version).performClick();
        choose.findViewById(R.id.tv_confirm).performClick();
        shadowOf(reading).receiveResult(screening, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ListView list = ((RefreshListViewL) reading.findViewById(R.id.lv_subject_poetry)).getLoadMoreListView();
        assertTrue(settle(() -> row(list, "1 秋天的雨") >= 0));
        // The unit heading sits in the same adapter as the lessons, so row finds it by the same
        // getName match.
        assertTrue(row(list, "第一单元") >= 0);

        // The lesson's homework has no audio: the media filter leaves nothing, and lifting it brings the lesson back.
        reading.findViewById(R.id.btn_has_media).performClick();
        assertTrue(settle(() -> row(list, "1 秋天的雨") < 0));
        reading.findViewById(R.id.btn_has_media).performClick();
        assertTrue(settle(() -> row(list, "1 秋天的雨") >= 0));

        // getView builds the row view for the lesson's current position, and clicking it starts
        // the detail page. The position is looked up again because the two filter taps may have
        // rebuilt the list.
        list.getAdapter().getView(row(list, "1 秋天的雨"), null, list).performClick();
        Intent detailStart = shadowOf(reading).getNextStartedActivity();
        assertEquals("7009", detailStart.getStringExtra("homeworkPlatformId"));
        TextReadingAssignmentDetailActivity detail = Robolectric.buildActivity(TextReadingAssignmentDetailActivity.class, detailStart).setup().get();
        WebView text = detail.findViewById(R.id.wv_reading_zone);
        // The detail page puts the lesson text into the WebView with loadDataWithBaseURL, which
        // the shadow records; null means nothing has been loaded yet.
        assertTrue(settle(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("秋天的雨，是一把钥匙。"));
    }

    /** The position of the row with this name in the list, or -1. */
    private static int row(ListView list, String name) {
        // Walks every adapter position and skips items that are not SubjectReading. The first
        // match wins, so a duplicated name gives its lowest position, and an empty adapter gives
        // -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SubjectReading && name.equals(((SubjectReading) item).getName())) {
                return i;
            }
        }
        return -1;
    }
}
