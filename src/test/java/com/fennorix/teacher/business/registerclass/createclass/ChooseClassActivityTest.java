/*
 * Logs in as 13800000002, then opens the class choice screen for school 501 and joins a class.
 * Pressing the button with no class chosen only shows a prompt. Joining the second class finishes
 * the screen and leaves exactly one class in account 10002's classInfo on the server. Then, with
 * JoinClassAspect.joinClassAspectListener set, a second join on a freshly opened screen calls the
 * listener, starts SmJoinClassActivity and leaves the screen unfinished.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.classes.joinclass.SmJoinClassActivity;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.login.aspect.JoinClassAspect;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseClassActivityTest extends AppTest {

    /**
     * Builds the screen for school 501 and waits until the school's name is shown, so callers can
     * tap the class grid as soon as it returns.
     */
    private ChooseClassActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseClassActivity.class).putExtra("schoolId", 501L);
        ChooseClassActivity activity = Robolectric.buildActivity(ChooseClassActivity.class, intent).setup().get();
        TextView school = activity.findViewById(R.id.tv_school_name);
        assertTrue(settle(() -> "实验小学".equals(school.getText().toString())));
        return activity;
    }

    private void chooseClass(ChooseClassActivity activity, int position) {
        GridView classes = activity.findViewById(R.id.gv_class);
        // A fresh cell view from the adapter is clicked directly. This relies on each cell
        // carrying its own click listener, not on the grid's item click.
        classes.getAdapter().getView(position, null, classes).performClick();
    }

    @Test
    public void chosenClassIsJoinedAndKept() throws Exception {
        loadServiceList();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a successful login, and the session it leaves is what
        // the join request uses.
        assertTrue(settle(login::isFinishing));
        ChooseClassActivity activity = open();
        activity.findViewById(R.id.btn_create_class).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        chooseClass(activity, 1);
        activity.findViewById(R.id.btn_create_class).performClick();
        assertTrue(settle(activity::isFinishing));
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
        // The server account for user 10002 holds exactly one class, whose name ends with the grid
        // cell's class number.
        JsonArray classes = server.store().find("accounts", "userId", "10002").getAsJsonArray("classInfo");
        assertEquals(1, classes.size());
        assertTrue(classes.get(0).getAsJsonObject().getAsJsonObject("banhaiClass").get("className").getAsString().endsWith("2班"));

        // A call held by JoinClassAspect goes on once the class is joined.
        final boolean[] proceeded = {false};
        // The listener is a static field set before the second screen opens. It stays set after
        // this test.
        JoinClassAspect.joinClassAspectListener = () -> proceeded[0] = true;
        activity = open();
        chooseClass(activity, 0);
        activity.findViewById(R.id.btn_create_class).performClick();
        ChooseClassActivity joining = activity;
        assertTrue(settle(() -> proceeded[0]));
        assertEquals(SmJoinClassActivity.class.getName(), shadowOf(joining).getNextStartedActivity().getComponent().getClassName());
        // With the listener set, the screen stays open and hands off to SmJoinClassActivity
        // instead of finishing as it did in the first join.
        assertFalse(joining.isFinishing());
    }
}
