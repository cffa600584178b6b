/*
 * Follows one micro lesson from the video homework list to sharing. The row's button collects the
 * lesson as a homework in the test server's store. ArrangeHomeworkActivity is rebuilt from the
 * intent that was started, and all classes, a deadline and the signature switch are set. Arranging
 * then adds one relation per class. After that screen finishes, ParentSignShareActivity is
 * started, and its share click is checked through the ShareSDK log tag.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.homework.arrangehomework.ParentSignShareActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A micro lesson is chosen from the list, collected, arranged with the parents' signature and shared to WeChat. */
public class ArrangeVideoHomeworkTest extends TeacherLogin {

    @Test
    public void microLessonIsArrangedAndTheSignatureShared() throws Exception {
        login();
        ArrangeVideoHomeworkActivity video = Robolectric.buildActivity(ArrangeVideoHomeworkActivity.class).setup().get();
        ListView list = video.findViewById(R.id.lv_homework_fine);
        // The wait is for two data rows after the headers; the height check makes sure the list
        // was laid out and not collapsed.
        assertTrue(settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2));
        assertTrue(list.getHeight() > 0);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("两位数减法 讲解微课", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.btn_correct).performClick();
        // Collecting creates a homework keyed by videoId 8801; its generated homeworkId is read
        // back to compare with the extra passed to the arrange screen.
        assertTrue(settle(() -> server.store().find("homeworks", "videoId", "8801") != null));
        JsonObject homework = server.store().find("homeworks", "videoId", "8801");
        Intent arrange = started(ArrangeHomeworkActivity.class);
        assertEquals(homework.get("homeworkId").getAsLong(), arrange.getLongExtra("homeworkId", 0));

        ArrangeHomeworkActivity activity = Robolectric.buildActivity(ArrangeHomeworkActivity.class, arrange).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        assertTrue(settle(() -> "两位数减法 讲解微课".equals(name.getText().toString())));
        android.widget.GridView grid = activity.findViewById(R.id.gv_class);
        // The teacher has two classes, so selecting all and arranging should make the relation
        // count grow by exactly two.
        assertTrue(settle(() -> grid.getAdapter().getCount() == 2));
        ((CheckBox) activity.findViewById(R.id.cb_all_select)).setChecked(true);
        // The deadline comes from an activity started for result. receiveResult returns request
        // code 303 with year, month and day two days ahead, so the deadline is always in the
        // future. Calendar's zero-based month is passed unchanged.
        activity.findViewById(R.id.tv_deadline_time).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        shadowOf(activity).receiveResult(picker, 303, new Intent().putExtra("year", day.get(Calendar.YEAR))
                .putExtra("month", day.get(Calendar.MONTH)).putExtra("day", day.get(Calendar.DAY_OF_MONTH)));
        // Turning the switch on asks for parents' signatures, which the stored relation then
        // records as signature 1.
        activity.findViewById(R.id.switch_view).performClick();
        // The size before arranging marks where the new relations begin, so get(before) reads the
        // first one added.
        int before = server.store().list("homeworkRels").size();
        activity.findViewById(R.id.btn_arrange_homework).performClick();
        assertTrue(settle(() -> server.store().list("homeworkRels").size() == before + 2));
        JsonObject rel = server.store().list("homeworkRels").get(before).getAsJsonObject();
        assertEquals(1, rel.get("signature").getAsInt());
        assertTrue(settle(activity::isFinishing));

        Intent sign = started(ParentSignShareActivity.class);
        ParentSignShareActivity share = Robolectric.buildActivity(ParentSignShareActivity.class, sign).setup().get();
        assertEquals("两位数减法 讲解微课", ((TextView) share.findViewById(R.id.tv_share_name)).getText().toString());
        // Storage permissions are granted before the share click so the share can go ahead without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        share.findViewById(R.id.iv_share).performClick();
        // The shared link must name the arranged homework and carry is-signature=1; the test finds
        // it in a ShareSDK log message.
        String shared = "homework-id=" + homework.get("homeworkId").getAsString() + "&is-signature=1";
        assertTrue(settle(() -> ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(log -> log.msg.contains(shared))));
    }
}
