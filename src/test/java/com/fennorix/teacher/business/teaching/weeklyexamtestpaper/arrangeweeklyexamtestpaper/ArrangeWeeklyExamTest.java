/*
 * Walks a teacher through one week exam paper against the stub server, from the paper list to the
 * preview, the arrange screen and the share screen. Each screen is built by hand from the intent
 * the previous one started, and every wait goes through settle. A calendar result and a share
 * intent are kept and reused further down, while edits to the server store set up the later cases
 * of a partly sent paper and a paper without chapters.
 */
package com.fennorix.teacher.business.teaching.weeklyexamtestpaper.arrangeweeklyexamtestpaper;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.arrangehomework.FenPeiClassList;
import com.fennorix.teacher.business.homework.arrangehomework.pickercalendar.CalendarActivity;
import com.fennorix.teacher.business.homework.arrangehomework.pickercalendar.SimpleMonthView;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionScreeningUtil;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.testpapershare.TestPaperShareActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.WeektestPaperActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.bean.WeekExamBean;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The week exam papers of the chosen volume; one is previewed, arranged to both classes by a day tapped in the calendar, then shared. */
public class ArrangeWeeklyExamTest extends TeacherLogin {

    @Test
    public void paperIsArrangedAndShared() throws Exception {
        login();
        VersionSyncData volume = new VersionSyncData();
        volume.setDepartmentId("20201");
        volume.setSubjectId("10011");
        volume.setSecondCode(11);
        volume.setId(301);
        volume.setName("三年级上册");
        // Saved before the list activity is built, so the volume is already in place when that
        // activity is set up.
        VersionScreeningUtil.saveVersion(VersionScreeningUtil.weekTestPaperKey, volume);

        WeektestPaperActivity papers = Robolectric.buildActivity(WeektestPaperActivity.class).setup().get();
        ListView list = ((RefreshListViewL) papers.findViewById(R.id.lv_week_test_list)).getLoadMoreListView();
        // exam returns null until the paper appears, so settle is expected to turn true once paper
        // 7007 is in the adapter.
        assertTrue(settle(() -> exam(list.getAdapter(), 7007) != null));
        assertEquals(1, (int) exam(list.getAdapter(), 7004).getArrangement());   // arranged in the seed
        assertEquals(0, (int) exam(list.getAdapter(), 7007).getArrangement());
        assertEquals(2, exam(list.getAdapter(), 7008).getIndex());               // the second paper of week 13
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity with the bean found by exam, and that row's freshly
            // built view is clicked to open the preview.
            if (adapter.getItem(i) == exam(adapter, 7007)) {
                adapter.getView(i, null, list).performClick();
            }
        }
        Intent preview = started(ElectronicHomeworkPreviewActivity.class);
        // The preview receives the id as a string extra, while the arrange screen below receives
        // it as a long.
        assertEquals("7007", preview.getStringExtra("homeworkPlatformId"));
        ElectronicHomeworkPreviewActivity paper = Robolectric.buildActivity(ElectronicHomeworkPreviewActivity.class, preview).setup().get();
        TextView total = paper.findViewById(R.id.tv_total_topic);
        // The preview's total reads "/2" once the paper's questions have loaded.
        assertTrue(settle(() -> "/2".equals(total.getText().toString())));
        paper.findViewById(R.id.btn_arrange_homework).performClick();
        Intent arrange = started(ArrangeWeeklyExamActivity.class);
        assertEquals(7007L, arrange.getLongExtra("homeworkId", 0));

        ArrangeWeeklyExamActivity activity = Robolectric.buildActivity(ArrangeWeeklyExamActivity.class, arrange).setup().get();
        GridView classes = activity.findViewById(R.id.gv_class);
        assertTrue(settle(() -> classes.getAdapter().getCount() == 2));
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_use_times)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.cb_all_select)).setChecked(true);
        activity.findViewById(R.id.tv_deadline_time).performClick();
        // The deadline opens the calendar for a result, so its intent is taken from the
        // started-for-result record.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CalendarActivity.class.getName(), pick.getComponent().getClassName());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, pick).setup().get();
        Calendar today = Calendar.getInstance();
        tapDay(monthView(calendar.findViewById(R.id.day_picker)), today);
        // Tapping a day is enough to finish the calendar with its result set.
        assertTrue(calendar.isFinishing());
        // The calendar's result is handed back by hand, because the two activities are built
        // separately and nothing delivers it between them.
        shadowOf(activity).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // Calendar.MONTH is zero-based, hence the +1, and no part is zero-padded, so the fifth of
        // March reads as year-3-5.
        String day = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(day + " 23:59", ((TextView) activity.findViewById(R.id.tv_deadline_time)).getText().toString());

        // The rel count is taken before submitting, because the store may already hold rels from
        // the seed.
        int before = server.store().list("homeworkRels").size();
        activity.findViewById(R.id.ll_right_feature).performClick();
        // Two rels are expected, one for each selected class.
        assertTrue(settle(() -> server.store().list("homeworkRels").size() == before + 2));
        JsonObject rel = server.store().list("homeworkRels").get(before).getAsJsonObject();
        assertTrue(rel.get("weekExam").getAsBoolean());
        // The stored deadline uses the zero-padded ISO date from %tF and ends at 23:59:59, unlike
        // the shorter text shown on screen.
        assertEquals(String.format("%tF 23:59:59", today), rel.get("deadlineTime").getAsString());

        Intent shareStart = started(TestPaperShareActivity.class);
        // The share screen is opened for the first of the new rels.
        assertEquals(rel.get("relId").getAsString(), shareStart.getStringExtra("relId"));
        TestPaperShareActivity share = Robolectric.buildActivity(TestPaperShareActivity.class, shareStart).setup().get();
        TextView marker = share.findViewById(R.id.tv_create_name);
        assertTrue(settle(() -> "判卷人: 王芳老师".equals(marker.getText().toString())));
        share.findViewById(R.id.tv_share_we_chat).performClick();
        android.app.AlertDialog choose = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Sharing to WeChat opens a chooser dialog, and its first item is clicked without a row
        // view.
        choose.getListView().performItemClick(null, 0, 0);
        // The share shows up only as a ShareSDK log line whose link carries the rel id.
        assertTrue(settle(() -> ShadowLog.getLogsForTag("ShareSDK").stream()
                .anyMatch(log -> log.msg.contains("sign-week-exam?rel-id=" + rel.get("relId").getAsString()))));

        // The paper now counts as arranged in the list.
        WeektestPaperActivity again = Robolectric.buildActivity(WeektestPaperActivity.class).setup().get();
        ListView list2 = ((RefreshListViewL) again.findViewById(R.id.lv_week_test_list)).getLoadMoreListView();
        // A new list activity fetches the papers again, so the arrangement flag comes from the
        // server rather than from the old adapter.
        assertTrue(settle(() -> exam(list2.getAdapter(), 7007) != null && exam(list2.getAdapter(), 7007).getArrangement() == 1));

        // As if it had gone to the first class only, it is arranged again to that class alone: the
        // class list goes out as an empty JSON list.
        server.store().list("homeworkRels").remove(before + 1);
        String[] sent = {null};
        // The route now records the classTimeList parameter and answers with a failure, so nothing
        // more is stored on this second submit.
        server.route("m/homeworknew/v2/distributeHomework.se", request -> {
            sent[0] = request.param("classTimeList");
            return stubserver.StubServer.fail("200002", "请选择班级");
        });
        ArrangeWeeklyExamActivity twice = Robolectric.buildActivity(ArrangeWeeklyExamActivity.class, arrange).setup().get();
        GridView sentClasses = twice.findViewById(R.id.gv_class);
        assertTrue(settle(() -> sentClasses.getAdapter().getCount() == 2));
        for (int i = 0; i < 2; i++) {
            // Only classes whose isSend is "1" are clicked. The captured list is then checked to
            // be "[]".
            if ("1".equals(((FenPeiClassList) sentClasses.getAdapter().getItem(i)).getIsSend())) {
                sentClasses.getAdapter().getView(i, null, sentClasses).performClick();
            }
        }
        twice.findViewById(R.id.tv_deadline_time).performClick();
        // The first calendar's result is reused, so the deadline is today again without building
        // another calendar.
        shadowOf(twice).receiveResult(shadowOf(twice).getNextStartedActivityForResult().intent,
                shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        twice.findViewById(R.id.ll_right_feature).performClick();
        assertTrue(settle(() -> sent[0] != null));
        assertEquals("[]", sent[0]);

        // A paper kept without its chapters still shows its sheet to share.
        server.store().find("homeworks", "homeworkId", "7007").remove("chapters");
        TestPaperShareActivity bare = Robolectric.buildActivity(TestPaperShareActivity.class, shareStart).setup().get();
        TextView bareMarker = bare.findViewById(R.id.tv_create_name);
        assertTrue(settle(() -> "判卷人: 王芳老师".equals(bareMarker.getText().toString())));
    }

    /**
     * Linear search that skips items which are not WeekExamBean. A null adapter or a missing id
     * gives null, which lets settle poll with it.
     */
    private static WeekExamBean exam(ListAdapter adapter, long homeworkId) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof WeekExamBean && ((WeekExamBean) item).getHomeworkId() == homeworkId) {
                return (WeekExamBean) item;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first SimpleMonthView under the given view, returning null when
     * there is none.
     */
    private static SimpleMonthView monthView(View view) {
        if (view instanceof SimpleMonthView) {
            return (SimpleMonthView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SimpleMonthView found = monthView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger on the day's cell: seven columns, the week day names above rows of 44dp. */
    private static void tapDay(SimpleMonthView month, Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index counted from the Sunday column of the first row. If the month starts on a
        // Wednesday (DAY_OF_WEEK 4, offset 3), day 10 gives 3 + 9 = 12, which is column 5 of row
        // 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        float density = month.getResources().getDisplayMetrics().density;
        // Horizontal centre of the column, so cell 12 lands at width / 7 × 5.5.
        float x = month.getWidth() / 7f * (cell % 7 + 0.5f);
        // The first 32dp hold the week day names, so cell 12 lands at 32dp + 44dp × 1.5.
        float y = 32 * density + 44 * density * (cell / 7 + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap, and both are
        // dispatched straight to the month view.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
