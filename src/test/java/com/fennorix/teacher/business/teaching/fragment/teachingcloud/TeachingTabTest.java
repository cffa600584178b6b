/*
 * Exercises the teaching tab of TeacherHomeActivity against the test server: the banner, the menu
 * of teaching tools, the notice and reward entries, and each tool's screen. Before login, the
 * seeded holiday's window is rewritten in the server store. That window decides whether the menu
 * has a holiday homework row: a window around now gives nine rows, a past one eight. Rows are read
 * through the adapter at positions after the header, their rl_intent view is clicked, and the
 * started intent is checked by class name and extras.
 */
package com.fennorix.teacher.business.teaching.fragment.teachingcloud;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.homework.videohomework.ArrangeVideoHomeworkActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice.ReleaseClassNoticeActivity;
import com.fennorix.teacher.business.teaching.createofflinehomework.CreateOfflineHomeWorkActivity;
import com.fennorix.teacher.business.teaching.holidayhomework.HolidayHomeworkActivity;
import com.fennorix.teacher.business.teaching.englishspoken.spokenenglish.SpokenEnglishActivity;
import com.fennorix.teacher.business.teaching.nstructionalaiides.InstructionalAidesActivity;
import com.fennorix.teacher.business.teaching.recitationpoetry.RecitationPoetryActivity;
import com.fennorix.teacher.business.teaching.subjectreading.textreading.SubjectReadingActivity;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent.SyncExcellentHomeworkActivity;
import com.fennorix.teacher.business.teaching.weeklyexamtestpaper.weektestpaper.WeektestPaperActivity;
import com.fennorix.teacher.business.teaching.rewardstudents.rewardstudentslist.RewardStudentsListActivity;
import com.fennorix.teacher.business.widget.RefreshListViewL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test sets the holiday window before logging in and opening the tab, so the menu is built
 * from the window that test chose.
 */
public class TeachingTabTest extends TeacherLogin {

    @Test
    public void teachingTabShowsBannerMenuAndOpensNoticesAndRewards() throws Exception {
        // A window from yesterday to tomorrow is in progress, so the holiday row appears.
        holiday(java.time.LocalDateTime.now().minusDays(1), java.time.LocalDateTime.now().plusDays(1));
        login();
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_teaching).performClick();
        // Its result is not asserted; the call only waits for the tab's menu to be present.
        settle(() -> home.findViewById(R.id.lv_menu) != null);
        View banner = home.findViewById(R.id.banner_action_ad);
        assertTrue(settle(() -> banner.getVisibility() == View.VISIBLE));
        // The first item has no picture of its own: the bundled placeholder picture (image/banner5.jpg) shows.
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        // The first banner page's ImageView must hold a bitmap 702 pixels wide; that width is how
        // the test recognises the bundled picture, as opposed to no drawable at all.
        assertTrue(settle(() -> pager.getChildCount() > 0 && ((android.widget.ImageView) pager.getChildAt(0)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 702));
        ListView menu = (ListView) home.findViewById(R.id.lv_menu);
        // The head (notices, rewards...), the eight teaching tools and, while the holiday lasts, its homework before 课文朗读.
        assertTrue(settle(() -> menu.getCount() - menu.getHeaderViewsCount() == 9));
        // Header count + 3 is the fourth row, where the holiday homework sits just before 课文朗读.
        View holidayRow = menu.getAdapter().getView(menu.getHeaderViewsCount() + 3, null, menu);
        assertEquals("寒假作业", ((android.widget.TextView) holidayRow.findViewById(R.id.tv_title)).getText().toString());
        holidayRow.findViewById(R.id.rl_intent).performClick();
        Intent holiday = shadowOf(home).getNextStartedActivity();
        assertEquals(HolidayHomeworkActivity.class.getName(), holiday.getComponent().getClassName());
        // The row's title travels to the holiday screen as the name extra.
        assertEquals("寒假作业", holiday.getStringExtra("name"));

        home.findViewById(R.id.tv_send_notify).performClick();
        assertEquals(ReleaseClassNoticeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With two classes the reward entry asks which class, from the teacher's class list.
        home.findViewById(R.id.tv_reward_student).performClick();
        // The latest dialog is the class picker the reward entry has just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView classes = ((RefreshListViewL) picker.findViewById(R.id.list_class)).getLoadMoreListView();
        // Two classes are counted, leaving out the load-more list's header and footer.
        assertTrue(settle(() -> classes.getCount() - classes.getHeaderViewsCount() - classes.getFooterViewsCount() == 2));
        int first = classes.getHeaderViewsCount();
        // performItemClick passes the row's position to the list's item listener; the first class
        // goes on as class_id 3001.
        classes.performItemClick(classes.getAdapter().getView(first, null, classes), first, 0);
        Intent reward = shadowOf(home).getNextStartedActivity();
        assertEquals(RewardStudentsListActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("3001", reward.getStringExtra("class_id"));
    }

    @Test
    public void everyTeachingToolOpensFromTheMenu() throws Exception {
        // A holiday already over adds no entry.
        holiday(java.time.LocalDateTime.now().minusDays(30), java.time.LocalDateTime.now().minusDays(1));
        login();
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_teaching).performClick();
        ListView menu = (ListView) home.findViewById(R.id.lv_menu);
        // The adapter may be null before the tab fills it, so it is checked before counting; eight
        // rows means no holiday row.
        assertTrue(settle(() -> menu.getAdapter() != null && menu.getCount() - menu.getHeaderViewsCount() == 8));
        // The targets are in menu order; the null slot is the offline homework row, which opens a
        // subject dialog instead of an activity and is checked after the loop.
        Class<?>[] targets = {SyncExcellentHomeworkActivity.class, WeektestPaperActivity.class, ArrangeVideoHomeworkActivity.class,
                SubjectReadingActivity.class, RecitationPoetryActivity.class, SpokenEnglishActivity.class, null, InstructionalAidesActivity.class};
        for (int i = 0; i < targets.length; i++) {
            View row = menu.getAdapter().getView(menu.getHeaderViewsCount() + i, null, menu);
            row.findViewById(R.id.rl_intent).performClick();
            if (targets[i] != null) {
                // getNextStartedActivity consumes each intent, so every row is matched with the
                // intent it started and none other.
                assertEquals(targets[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Offline homework asks for the subject first.
        Dialog subjects = ShadowDialog.getLatestDialog();
        assertTrue(subjects.isShowing());
        ListView subjectList = subjects.findViewById(R.id.lv_subject);
        // The subject at index 1 is 数学, which reaches the offline homework screen as subjectName.
        subjectList.getAdapter().getView(1, null, subjectList).performClick();
        Intent offline = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateOfflineHomeWorkActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("数学", offline.getStringExtra("subjectName"));

        // The aids: a banner of the six tools.
        InstructionalAidesActivity aids = Robolectric.buildActivity(InstructionalAidesActivity.class).setup().get();
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager)
                ((ViewGroup) aids.findViewById(R.id.banner_home_ad)).getChildAt(0);
        // Six banner pages, one for each tool.
        assertEquals(6, pages.getAdapter().getCount());
    }

    /** The seed holiday's window. */
    private void holiday(java.time.LocalDateTime start, java.time.LocalDateTime end) {
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The window is written into the first seeded holiday as text in the yyyy-MM-dd HH:mm:ss
        // pattern.
        com.google.gson.JsonObject holiday = server.store().list("holidays").get(0).getAsJsonObject();
        holiday.addProperty("startTime", start.format(format));
        holiday.addProperty("endTime", end.format(format));
    }
}
