/*
 * Checks the first-run guide: it has three pages, the confirm button appears only on the last
 * page, and tapping it closes the guide, starts the teacher home screen and stores the guide
 * version under "guide_versioncode" in the default shared preferences.
 */
package com.fennorix.teacher.business.login.guide;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTest {

    @Test
    public void pagesTurnAndLastOpensHome() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPagerId);
        View confirm = activity.findViewById(R.id.btn_confirm);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Page index 1 is a middle page, where the confirm button is expected to be INVISIBLE.
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(TeacherHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored value must be 1; 0 is only the fallback used when the key was never written.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("guide_versioncode", 0));
    }
}
