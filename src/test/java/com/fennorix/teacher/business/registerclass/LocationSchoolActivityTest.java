/*
 * Checks that, with location permission granted and a position given through the amap.latitude and
 * amap.longitude system properties, the location school screen shows the county name and that
 * county's two schools. It also checks that tapping a school starts ChooseClassActivity with that
 * school's id. The permission and position are set before the activity is built, so they already
 * hold when setup runs its lifecycle. The test ends by destroying the screen and then waiting, so
 * it only passes if the app keeps running past a later location fix.
 */
package com.fennorix.teacher.business.registerclass;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.registerclass.createclass.ChooseClassActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationSchoolActivityTest extends AppTest {

    /**
     * Runs after every test, failing ones too, so the position properties never carry over to
     * later tests in the same JVM.
     */
    @After
    public void noPosition() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    @Test
    public void positionFindsCountyAndItsSchools() throws Exception {
        loadServiceList();
        // Granted on the application before the activity exists, so the permission is already held
        // when setup starts the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.latitude", "39.95");
        System.setProperty("amap.longitude", "116.31");
        ActivityController<LocationSchoolActivity> screen = Robolectric.buildActivity(LocationSchoolActivity.class).setup();
        LocationSchoolActivity activity = screen.get();
        ListView schools = activity.findViewById(R.id.lv_area_school);
        // Polled with settle until the school list holds exactly the two schools of the located
        // county.
        assertTrue(settle(() -> schools.getAdapter().getCount() == 2));
        assertEquals("北京市北京市海淀区", ((TextView) activity.findViewById(R.id.tv_area_name)).getText().toString());
        // The list has room below the search row: the school is tapped in it.
        tap(find(activity.getWindow().getDecorView(), "海淀第二小学"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(502L, next.getLongExtra("schoolId", 0));

        // the screen is gone and its location client with it: the app runs on past the next fix
        screen.pause().stop().destroy();
        // The settle result is ignored because the condition is only a three-second timer. It
        // keeps the test alive after destroy, so a fix delivered to the destroyed screen would
        // fail this test.
        long later = System.currentTimeMillis() + 3000;
        settle(() -> System.currentTimeMillis() > later);
    }
}
