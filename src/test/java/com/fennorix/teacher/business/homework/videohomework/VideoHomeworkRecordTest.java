/*
 * Covers the web preview tab and the watch record of a video homework. The first test switches the
 * pager to its second page and finds the SectionLearningFragment's WebView. It fetches the page
 * that WebView loaded over HTTP, then calls the JavaScript bridge methods directly, as the page's
 * links would, going from section list to section page to arranging. The second test seeds a
 * collected preview homework and a relation copied from 9001, opens it from the record list, and
 * checks the watchers in LearnedCourseListActivity and its empty case.
 */
package com.fennorix.teacher.business.homework.videohomework;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.homework.arrangehomework.ArrangeHomeworkActivity;
import com.fennorix.teacher.business.homework.record.HomeworkRecordActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;
import com.fennorix.teacher.business.widget.RefreshListViewL;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video homework: the preview micro lessons of the site, and a class's record of who watched the video. */
public class VideoHomeworkRecordTest extends TeacherLogin {

    @Test
    public void previewTabOpensASectionWhoseLessonIsArranged() throws Exception {
        login();
        ArrangeVideoHomeworkActivity video = Robolectric.buildActivity(ArrangeVideoHomeworkActivity.class).setup().get();
        ((ViewPager) video.findViewById(R.id.vp_video_homework)).setCurrentItem(1);
        // Idling the main looper lets the pager attach the fragment and load its URL before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        WebView list = null;
        // The loop keeps the last SectionLearningFragment it finds; list stays null if there is
        // none.
        for (Fragment fragment : video.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SectionLearningFragment) {
                list = fragment.getView().findViewById(R.id.webview);
            }
        }
        String url = shadowOf(list).getLastLoadedUrl();
        // The list page is requested with grade and subject ids in its query, here 1003 and 10011.
        assertEquals(server.baseUrl() + "/site/bapp/toSectionStudyListPage.htm?gradeId=1003&subjectId=10011", url);
        // A shadowed WebView does not render pages, so the page is fetched separately to prove it
        // holds the link whose bridge call is simulated next.
        assertTrue(fetch(url).contains("BHWEB.toSectionStudyDetailPage('4801','第八单元 分数的初步认识')"));

        // the page's link opens the section's page, whose link arranges its lesson
        ((SectionLearningFragment.SectionLearingJs) shadowOf(list).getJavascriptInterface("BHWEB"))
                .toSectionStudyDetailPage("4801", "第八单元 分数的初步认识");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(video).getNextStartedActivity();
        VideoHomeworkWvActivity section = Robolectric.buildActivity(VideoHomeworkWvActivity.class, detail).setup().get();
        ShadowWebView page = shadowOf((WebView) section.findViewById(R.id.webview));
        assertEquals(server.baseUrl() + "/site/bapp/toSectionStudyDetailPage.htm?sectionId=4801", page.getLastLoadedUrl());
        // Same check for the section page: its assignHomework link names lesson 8802, which the
        // bridge call below passes on.
        assertTrue(fetch(page.getLastLoadedUrl()).contains("认识分数 预习微课 预习第八单元 <a href=\"javascript:BHWEB.assignHomework('8802')\">"));
        ((VideoHomeworkWvActivity.WebViewJs) page.getJavascriptInterface("BHWEB")).assignHomework("8802");
        // A one-element array lets the lambda store the found intent, since a captured local must
        // be effectively final.
        Intent[] arrange = new Intent[1];
        // (the web screen asks for its permissions on the way)
        assertTrue(settle(() -> {
            // Drains the application's started activities and skips the permission screens until
            // one targets ArrangeHomeworkActivity; an empty queue ends the pass and settle polls
            // again.
            for (Intent next; arrange[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                arrange[0] = next.getComponent().getClassName().equals(ArrangeHomeworkActivity.class.getName()) ? next : null;
            }
            return arrange[0] != null;
        }));
        // The intent must carry the id of the homework that the collect step created for video
        // 8802.
        assertEquals(server.store().find("homeworks", "videoId", "8802").get("homeworkId").getAsLong(),
                arrange[0].getLongExtra("homeworkId", 0));
    }

    @Test
    public void videoHomeworkRecordListsWhoWatched() throws Exception {
        login();
        // the preview lesson as collected and arranged to the first class
        server.store().add("homeworks", new Gson().fromJson("{\"homeworkId\":7150,\"name\":\"认识分数 预习微课\","
                + "\"homeworkType\":2242100,\"videoId\":8802,\"userId\":\"10001\"}", JsonObject.class));
        // The copy keeps 9001's class and other fields but points at homework 7150 and takes the
        // same homeworkType as that seeded homework.
        JsonObject rel = server.store().find("homeworkRels", "relId", "9001").deepCopy();
        rel.addProperty("relId", 9102);
        rel.addProperty("homeworkId", 7150);
        rel.addProperty("homeworkType", 2242100);
        server.store().add("homeworkRels", rel);

        HomeworkRecordActivity records = Robolectric.buildActivity(HomeworkRecordActivity.class).setup().get();
        ListView rows = ((RefreshListViewL) records.findViewById(R.id.lv_homework_record)).getLoadMoreListView();
        // More than one data row means both 9001 and the new relation have arrived; the click
        // below relies on the new relation listing first.
        assertTrue(settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + 1));
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.ll_container).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        // The video homework's row starts LearnedCourseListActivity.
        assertEquals(LearnedCourseListActivity.class.getName(), intent.getComponent().getClassName());

        LearnedCourseListActivity learned = Robolectric.buildActivity(LearnedCourseListActivity.class, intent).setup().get();
        ListView list = ((RefreshListViewL) learned.findViewById(R.id.rl_course)).getLoadMoreListView();
        // Two watchers sit between the header and footer views; the title count below shows the
        // same two.
        assertTrue(settle(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2 + list.getFooterViewsCount()));
        assertEquals(View.VISIBLE, learned.findViewById(R.id.ll_video).getVisibility());
        assertEquals("已学习该班海VIP课程的学生(2)", ((TextView) learned.findViewById(R.id.tv_study_count)).getText().toString());
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("张小明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("学习时长：12分34秒", ((TextView) first.findViewById(R.id.tv_learning_time)).getText().toString());

        // a homework nobody watched: the empty box in place of the list
        LearnedCourseListActivity none = Robolectric.buildActivity(LearnedCourseListActivity.class,
                new Intent().putExtra("relId", "9001")).setup().get();
        // Relation 9001 is passed as a string extra; it has no watchers, so ll_video is hidden as
        // the empty state.
        assertTrue(settle(() -> none.findViewById(R.id.ll_video).getVisibility() == View.GONE));
    }

    /**
     * Reads the whole response as UTF-8 so the Chinese text of the pages compares correctly;
     * try-with-resources closes the stream.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
