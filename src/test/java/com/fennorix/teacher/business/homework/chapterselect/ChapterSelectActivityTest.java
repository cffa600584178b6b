/*
 * Drives the chapter picker under Robolectric as a logged-in teacher. It waits for the version
 * list to load and checks that finishing with nothing chosen only raises a toast. It then walks
 * the tree by tapping a volume, a unit and a section by their text, and reads back the result the
 * activity sets. The private tap helper finds a row by its content text, so each name must already
 * be in the adapter when it is tapped.
 */
package com.fennorix.teacher.business.homework.chapterselect;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.teaching.TeacherLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a chapter (a screen of another version): the versions of the teacher's subject and the tree of the first one. */
public class ChapterSelectActivityTest extends TeacherLogin {

    @Test
    public void aSectionOfTheTreeIsChosen() throws Exception {
        login();
        ChapterSelectActivity activity = Robolectric.buildActivity(ChapterSelectActivity.class).setup().get();
        ListView chapters = activity.findViewById(R.id.chapter_list);
        // Waits until the adapter exists and holds exactly two top-level rows. Checking for null
        // first keeps getCount off a list whose adapter is not yet set.
        assertTrue(settle(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() == 2));
        assertEquals("人教版", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());

        // Pressing finish before any section is picked must only toast. The result code and extras
        // are read after the real choice further down.
        activity.findViewById(R.id.btn_create_finish).performClick();
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());
        // Volume, then its first unit, then a section of it.
        tap(chapters, "三年级上册");
        tap(chapters, "第一单元 万以内的加法");
        tap(chapters, "1.2 笔算加法");
        activity.findViewById(R.id.btn_create_finish).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2001, shadowOf(activity).getResultCode());
        assertEquals("4012", result.getStringExtra("id"));
        assertEquals("1.2 笔算加法", result.getStringExtra("content"));
    }

    /**
     * Scans the current adapter rows for the element whose content text equals name, and clicks
     * that position. Every item is cast to Element, so the list must hold only Element items. The
     * test fails if no row matches, for example when the expand step before it did not take
     * effect.
     */
    private static void tap(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((Element) adapter.getItem(i)).getContentText())) {
                // The view is null and the id equals the position, which is all performItemClick
                // passes through to the list's listener.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the tree");
    }
}
