/*
 * Logs in and opens the list of arranged homework. It checks the first kind's two entries and
 * their class details, and that tapping a title starts the electronic preview with that homework's
 * id. It also checks that a kind with nothing shows the empty picture. Last, it adds a homework of
 * another kind on the server and checks that a refresh answered after the user switched tabs
 * leaves the newly chosen tab's list alone. tab finds a tab by its exact title.
 */
package com.fennorix.teacher.business.homework.arrangehomework;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.lookhomework.electronichomework.ElectronicHomeworkPreviewActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All the teacher's arranged homework by kind, each with the classes it went to; a title opens the homework. */
public class AllArrangedHomeworkTest extends TeacherLogin {

    @Test
    public void arrangedHomeworkByKind() throws Exception {
        login();
        AllArrangedHomeworkActivity all = Robolectric.buildActivity(AllArrangedHomeworkActivity.class).setup().get();
        ListView list = ((RefreshListViewL) all.findViewById(R.id.lv_all_homework)).getLoadMoreListView();
        // Counts subtract the list's header and footer rows, so 2 means two homework entries.
        // getItem uses the header count as the offset of the first entry.
        assertTrue(settle(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        ListAdapter adapter = list.getAdapter();
        AllArranged latest = (AllArranged) adapter.getItem(list.getHeaderViewsCount());
        assertEquals("第12周 周测", latest.getName());
        assertEquals(1, latest.getSendClassList().size());
        assertEquals("三年级1班", latest.getSendClassList().get(0).getClassName());
        assertEquals("已完成", latest.getSendClassList().get(0).getHomeworkStatus());
        assertEquals("已提交:3/3", latest.getSendClassList().get(0).getHomeworkSubmitPeople());

        // The second entry's title opens the preview for homework 7002, which then loads three
        // questions.
        View row = adapter.getView(list.getHeaderViewsCount() + 1, null, list);
        ((TextView) row.findViewById(R.id.tv_homework_teacher_title)).performClick();
        Intent preview = shadowOf(all).getNextStartedActivity();
        assertEquals(ElectronicHomeworkPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("7002", preview.getStringExtra("homeworkid"));
        ElectronicHomeworkPreviewActivity questions = Robolectric.buildActivity(ElectronicHomeworkPreviewActivity.class, preview).setup().get();
        assertTrue(settle(() -> "/3".equals(((TextView) questions.findViewById(R.id.tv_total_topic)).getText().toString())));

        // Nothing of the ordinary kind: the empty picture.
        tab(all.findViewById(R.id.top_bar), "周周作业").performClick();
        assertTrue(settle(() -> all.findViewById(R.id.iv_homework_empty).getVisibility() == View.VISIBLE));

        // A refresh of 精品作业 that comes back after the user went on to the loaded 自组作业 stays out of that tab.
        JsonObject own = server.store().list("homeworkRels").get(0).getAsJsonObject().deepCopy();
        own.addProperty("homeworkType", 2241000);
        own.addProperty("homeworkId", 7099);
        own.addProperty("name", "自组练习");
        server.store().list("homeworkRels").add(own);
        tab(all.findViewById(R.id.top_bar), "自组作业").performClick();
        assertTrue(settle(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
        tab(all.findViewById(R.id.top_bar), "精品作业").performClick();
        RefreshListViewL refresh = all.findViewById(R.id.lv_all_homework);
        // The refresh starts on 精品作业 and the tab switches before it answers. Once refreshing
        // stops, the list must still hold only the one 自组作业 entry.
        all.onRefresh();
        tab(all.findViewById(R.id.top_bar), "自组作业").performClick();
        assertTrue(settle(() -> !refresh.isRefreshing()));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("自组练习", ((AllArranged) list.getAdapter().getItem(list.getHeaderViewsCount())).getName());
    }

    /**
     * Depth-first search for a TextView with exactly this title, visible or not. Returns null when
     * none matches.
     */
    private static View tab(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
