/*
 * Walks the hidden debug path of the message settings screen under Robolectric. Ten clicks on the
 * debug button enable the switch, the switch starts the debug type list, and two of the list's
 * three entries are opened: the log page and the action web page. Each started intent is taken
 * from a shadow and replayed into a newly built activity, because Robolectric records starts
 * rather than performing them. findWebView locates the page's WebView by a breadth-first walk.
 */
package com.fennorix.teacher.business.common.debug;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.myinfo.LoggedInTest;
import com.fennorix.teacher.business.myinfo.setting.NewMsgRemindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hidden debug entry of the message settings, the debug list and what it opens. */
public class DebugScreensTest extends LoggedInTest {

    @Test
    public void tenTapsOpenTheDebugListAndItsPages() throws Exception {
        Activity settings = Robolectric.buildActivity(NewMsgRemindActivity.class).setup().get();
        // Nine clicks must leave the switch disabled and the tenth must enable it, which pins the
        // threshold at exactly ten.
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.btn_debug).performClick();
        }
        assertFalse(settings.findViewById(R.id.btn_debug_switch).isEnabled());
        settings.findViewById(R.id.btn_debug).performClick();
        assertTrue(settings.findViewById(R.id.btn_debug_switch).isEnabled());
        settings.findViewById(R.id.btn_debug_switch).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DebugTypeActivity.class.getName(), next.getComponent().getClassName());

        Activity types = Robolectric.buildActivity(DebugTypeActivity.class, next).setup().get();
        ListView list = types.findViewById(R.id.lv_debug_type);
        assertEquals(3, list.getAdapter().getCount());
        // The adapter's item at position 0 is compared directly with the label string.
        assertEquals("课海Log", list.getAdapter().getItem(0));

        // A null view with position and id 0 is passed to the list's item click handling.
        list.performItemClick(null, 0, 0);
        // The log page's start is expected on the application's shadow, not on the list
        // activity's.
        Intent log = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), log.getComponent().getClassName());
        Activity logs = Robolectric.buildActivity(DebugActivity.class, log).setup().get();
        // One row per entry in SHDebugLogManager's logs.
        assertEquals(SHDebugLogManager.getInstance().logs.size(),
                ((ListView) logs.findViewById(R.id.lv_debug)).getAdapter().getCount());

        // Position 2 must start the web page with action 2. The default of 1 given to getIntExtra
        // would show if the extra were missing.
        list.performItemClick(null, 2, 2);
        Intent web = shadowOf(types).getNextStartedActivity();
        assertEquals(DebugActionWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(2, web.getIntExtra("action", 1));
        Activity page = Robolectric.buildActivity(DebugActionWebActivity.class, web).setup().get();
        WebView view = findWebView(page);
        // The URL is compared only once the shadow has recorded a load.
        assertTrue(settle(() -> shadowOf(view).getLastLoadedUrl() != null));
        assertEquals("https://m.schoolapp.example/web/cbactivity/activity/index?invite-code=T10001",
                shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Breadth-first from the decor view to the first WebView. Returns null if the page has none.
     */
    private static WebView findWebView(Activity page) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(page.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (view instanceof WebView) {
                return (WebView) view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }
}
