/*
 * Opens the home screen after login and checks that two menu rows, found by their title text, and
 * the homework record button each start their own activity. The open helper clears earlier started
 * intents first, so the intent it reads is the one the tapped row started.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.homework.videohomework.ArrangeVideoHomeworkActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.WeektestPaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teaching tab opens the week exam papers, the micro lessons and the records with a tap on their row. */
public class HomeworkEntriesTest extends TeacherLogin {

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        login();
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.lv_menu);
        assertEquals(WeektestPaperActivity.class.getName(), open(home, menu, "周测试卷"));
        assertEquals(ArrangeVideoHomeworkActivity.class.getName(), open(home, menu, "微课作业"));
        home.findViewById(R.id.tv_homework_record).performClick();
        assertEquals(HomeworkRecordActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row whose title is that text where a finger would: on the title, which its row takes. */
    private String open(TeacherHomeActivity home, ListView menu, String title) {
        // Because earlier intents are cleared, a row that starts nothing leaves
        // getNextStartedActivity null and the call fails, rather than returning an older screen.
        shadowOf(home).clearNextStartedActivities();
        // Starts after the headers, since getView positions on the list's adapter count them too.
        for (int i = menu.getHeaderViewsCount(); i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            TextView name = row.findViewById(R.id.tv_title);
            if (title.equals(name.getText().toString())) {
                View view = name;
                // The title may not be clickable itself; climbing the parents reaches the first
                // clickable ancestor, the view a real tap on the title would reach.
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
