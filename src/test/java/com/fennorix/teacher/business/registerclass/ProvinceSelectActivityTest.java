/*
 * Walks the manual area path: province list, city list, county list, then the school list of
 * county 110108. Each step builds the next activity from the intent the previous tap started, so
 * extras travel exactly as the app sets them. From the school list it opens the name search, where
 * a one-character name is refused by a toast and a two-character name finds one school. It then
 * opens the apply screen, where an empty name is refused and stores nothing, and a filled name is
 * stored on the server with the county id as its country.
 */
package com.fennorix.teacher.business.registerclass;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.registerclass.applyschool.ApplySchoolActivity;
import com.fennorix.teacher.business.registerclass.schoolselect.SchoolSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProvinceSelectActivityTest extends AppTest {

    /** Taps row {@code row} of the screen's area list and returns the intent it starts. */
    private Intent tapArea(Activity activity, int row) {
        // getView with a null convertView builds a fresh row, and performClick runs that row's own
        // click listener, not the list's item click. getNextStartedActivity also removes the
        // intent from the queue, so each call sees only starts newer than the last.
        ListView list = activity.findViewById(R.id.lv_area);
        list.getAdapter().getView(row, null, list).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void provinceCityCountyListsSchoolsThenSearchAndApply() throws Exception {
        loadServiceList();
        Activity province = Robolectric.buildActivity(ProvinceSelectActivity.class).setup().get();
        Intent city = tapArea(province, 0);
        assertEquals("110000", city.getStringExtra("areaId"));
        Intent county = tapArea(Robolectric.buildActivity(CitySelectActivity.class, city).setup().get(), 0);
        // Row 0 of the province and city lists, then row 1 of the county list, which carries area
        // id 110108 as the next assert shows.
        Intent schools = tapArea(Robolectric.buildActivity(CityAreaSelectActivity.class, county).setup().get(), 1);
        assertEquals(SchoolSelectActivity.class.getName(), schools.getComponent().getClassName());
        assertEquals("110108", schools.getStringExtra("areaId"));
        Activity select = Robolectric.buildActivity(SchoolSelectActivity.class, schools).setup().get();
        ListView schoolList = select.findViewById(R.id.lv_area_school);
        // The school list is polled until it holds the county's two schools before any button on
        // the screen is used.
        assertTrue(settle(() -> schoolList.getAdapter().getCount() == 2));

        // Search by name: the view's own check on a too short name, then the stand-in's match.
        select.findViewById(R.id.rel_vr).performClick();
        Activity find = Robolectric.buildActivity(SchoolFindSelectActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        EditText name = find.findViewById(R.id.et_school_name);
        // One character: the screen refuses it with a toast, and the result list is not checked.
        name.setText("实");
        find.findViewById(R.id.tv_find_school).performClick();
        assertEquals("学校名称至少为2位", ShadowToast.getTextOfLatestToast());
        name.setText("第二");
        find.findViewById(R.id.tv_find_school).performClick();
        ListView found = find.findViewById(R.id.lv_area_school);
        // Two characters give a single match, and the adapter item is read as a School to compare
        // its name.
        assertTrue(settle(() -> found.getAdapter().getCount() == 1));
        assertEquals("海淀第二小学", ((School) found.getAdapter().getItem(0)).getSchoolName());

        // Applying for a new school: an empty name is refused, a name reaches the stand-in.
        select.findViewById(R.id.tv_register_school).performClick();
        Activity apply = Robolectric.buildActivity(ApplySchoolActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // Pressed with the name field still empty, so the refusal toast appears.
        apply.findViewById(R.id.btn_apply_school).performClick();
        assertEquals("学校名称不能为空", ShadowToast.getTextOfLatestToast());
        // Checked before the second press, which proves the refused attempt sent nothing to the
        // server.
        assertEquals(0, server.store().list("schoolApplies").size());
        ((EditText) apply.findViewById(R.id.edit_school_name)).setText("新星小学");
        apply.findViewById(R.id.btn_apply_school).performClick();
        // find returns null until the application is stored. The country field then holds the
        // county id carried down from the area path.
        assertTrue(settle(() -> server.store().find("schoolApplies", "schoolName", "新星小学") != null));
        assertEquals("110108", server.store().find("schoolApplies", "schoolName", "新星小学").get("country").getAsString());
    }
}
