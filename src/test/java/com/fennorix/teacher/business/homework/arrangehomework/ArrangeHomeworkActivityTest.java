/*
 * Drives ArrangeHomeworkActivity from a homework id through its refusals (no class, no deadline, a
 * past deadline), a deadline delivered as the picker's result, and the send. It then checks in the
 * server's store that one relation per class was added, and that the record list and the class
 * detail screen follow. A second test uses arrange, which collects every activity started after a
 * successful arrangement, to see that the prize draw opens only while a draw is left. date builds
 * the picker's result extras from a Calendar.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennorix.teacher.business.homework.SavedTeacher;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.correcthomework.ClassHomeworkInfoNewActivity;
import com.fennorix.teacher.business.homework.lottery.LotteryActivity;
import com.fennorix.teacher.business.homework.lottery.LotteryView;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arranging homework for the teacher's classes with a deadline; it then shows in the records and opens the class's results. */
public class ArrangeHomeworkActivityTest extends SavedTeacher {

    /**
     * String.valueOf turns a missing toast into the text null, so comparisons fail instead of
     * throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void arrangedHomeworkShowsInTheRecords() throws Exception {
        login();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArrangeHomeworkActivity.class).putExtra("homeworkId", 7001L);
        ArrangeHomeworkActivity activity = Robolectric.buildActivity(ArrangeHomeworkActivity.class, start).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        assertTrue(settle(() -> "第一单元 加法练习".equals(name.getText().toString())));
        android.widget.GridView grid = activity.findViewById(R.id.gv_class);
        // The server gives this teacher two classes, and select-all later picks both.
        assertTrue(settle(() -> grid.getAdapter().getCount() == 2));

        // Nothing selected, then no date: each check shows its message and nothing is sent.
        activity.findViewById(R.id.btn_arrange_homework).performClick();
        assertEquals("至少选择一个班级", toast());
        ((CheckBox) activity.findViewById(R.id.cb_all_select)).setChecked(true);
        activity.findViewById(R.id.btn_arrange_homework).performClick();
        assertEquals("请选择截止时间", toast());

        // The date comes from the calendar picker; a past day is refused, a later one taken.
        activity.findViewById(R.id.tv_deadline_time).performClick();
        // The deadline picker is started for a result. The chosen date is fed back with code 303
        // through receiveResult.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Calendar day = Calendar.getInstance();
        // Yesterday is refused with a toast. Adding 3 to yesterday gives two days ahead, which is
        // taken.
        day.add(Calendar.DAY_OF_MONTH, -1);
        shadowOf(activity).receiveResult(picker, 303, date(day));
        assertEquals("截至时间不能早于当前时间哦", toast());
        day.add(Calendar.DAY_OF_MONTH, 3);
        shadowOf(activity).receiveResult(picker, 303, date(day));
        // Calendar months count from zero, hence the +1. The label has no zero padding, so month
        // index 2 shows as 3.
        String deadline = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(deadline + " 23:59", ((TextView) activity.findViewById(R.id.tv_deadline_time)).getText().toString());

        int before = server.store().list("homeworkRels").size();
        activity.findViewById(R.id.btn_arrange_homework).performClick();
        // Two relations, one for each selected class, are added after the count taken before
        // sending. The first new one, at index before, belongs to class 3001.
        assertTrue(settle(() -> server.store().list("homeworkRels").size() == before + 2));
        boolean arranged = settle(() -> "布置作业成功".equals(toast()));
        assertTrue("latest toast: " + toast(), arranged);
        JsonObject rel = server.store().list("homeworkRels").get(before).getAsJsonObject();
        // %tF formats the Calendar as year-month-day, and the deadline is stored as the last
        // second of that day.
        assertEquals(String.format("%tF 23:59:59", day), rel.get("deadlineTime").getAsString());
        assertEquals(3001, rel.get("classId").getAsInt());
        // Given to every class, it opens again without its form: only the way to its records shows.
        ArrangeHomeworkActivity again = Robolectric.buildActivity(ArrangeHomeworkActivity.class, start).setup().get();
        // Once every class has the homework, the reopened screen shows ll_no_arrange and hides the
        // select-all box.
        assertTrue(settle(() -> again.findViewById(R.id.ll_no_arrange).isShown()));
        assertFalse(again.findViewById(R.id.cb_all_select).isShown());

        HomeworkRecordActivity records = Robolectric.buildActivity(HomeworkRecordActivity.class).setup().get();
        android.widget.ListView list = ((com.fennorix.teacher.business.widget.RefreshListViewL)
                records.findViewById(R.id.lv_homework_record)).getLoadMoreListView();
        // At least three records are expected, and the first row below the header is the homework
        // just arranged.
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        ListAdapter adapter = list.getAdapter();
        ArrangedRecordBusiness item = (ArrangedRecordBusiness) adapter.getItem(list.getHeaderViewsCount());
        assertEquals("第一单元 加法练习", item.getName());
        assertEquals("已提交:0/1", item.getHomeworkSubmitPeople()); // the second class has one student
        assertEquals("未截止", item.getHomeworkStatus());
        android.view.View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.ll_container).performClick();
        // The intent is read from the application's shadow, not the activity's, because that is
        // where the row's click records its start.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassHomeworkInfoNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(item.getRelId()), detail.getStringExtra("relId"));
    }

    /** With a draw chance left, arranging opens the prize draw; once the draw is taken, the next arrangement does not. */
    @Test
    public void aDrawLeftOpensThePrizeDrawOnce() throws Exception {
        login();
        // With a draw chance on the server, the first arrangement must start LotteryActivity.
        assertTrue(arrange(7001L).contains(LotteryActivity.class.getName()));
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        // The child at index 3 of the lottery view is taken as the draw button.
        android.widget.Button draw = (android.widget.Button) ((LotteryView) lottery.findViewById(R.id.lottery_view)).getChildAt(3);
        assertTrue(settle(() -> find(lottery.getWindow().getDecorView(), "再来一次") != null));   // the pool's prizes came
        draw.performClick();
        // One draw recorded on the server uses up the chance, so arranging 7003 afterwards must
        // start no lottery.
        assertTrue(settle(() -> server.store().list("lotteryDraws").size() == 1));
        assertFalse(arrange(7003L).contains(LotteryActivity.class.getName()));
    }

    /** Arranges the homework to both classes for tomorrow; the activities the app then starts. */
    private java.util.List<String> arrange(long homeworkId) throws Exception {
        // The steps of the test above without the refusals: all classes, tomorrow's date, send.
        // The toasts are then reset so the next call waits for its own success toast.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ArrangeHomeworkActivity.class).putExtra("homeworkId", homeworkId);
        ArrangeHomeworkActivity activity = Robolectric.buildActivity(ArrangeHomeworkActivity.class, start).setup().get();
        android.widget.GridView grid = activity.findViewById(R.id.gv_class);
        assertTrue(settle(() -> grid.getAdapter().getCount() == 2));
        ((CheckBox) activity.findViewById(R.id.cb_all_select)).setChecked(true);
        activity.findViewById(R.id.tv_deadline_time).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 303, date(day));
        activity.findViewById(R.id.btn_arrange_homework).performClick();
        assertTrue(settle(() -> "布置作业成功".equals(toast())));
        ShadowToast.reset();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Pops started intents until none remain, collecting each target's class name.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    /**
     * Extras year, month and day, with month zero-based as Calendar gives it.
     */
    private static Intent date(Calendar day) {
        return new Intent().putExtra("year", day.get(Calendar.YEAR)).putExtra("month", day.get(Calendar.MONTH))
                .putExtra("day", day.get(Calendar.DAY_OF_MONTH));
    }
}
