/*
 * Logs the seed teacher in through the real login screen and finds the activities the app starts,
 * for the teaching-tab tests that extend it. A test calls login first. It loads the service list,
 * fills and submits the form, then asserts that a token exists and that the teacher's classes were
 * stored locally. started then takes intents from the application's started-activity queue until
 * it meets the asked class.
 */
package com.fennorix.teacher.business.teaching;

import android.content.Intent;
import android.widget.EditText;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.bean.ClassInfo;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.LoginActivity;

import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teaching tab's tests start with the seed teacher (13800000001, two classes) logged in through the login screen. */
public abstract class TeacherLogin extends AppTest {

    protected void login() throws InterruptedException {
        loadServiceList();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name_login)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.password_login)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // A count of exactly 2 stored classes for this user shows that the login response was
        // saved locally, not just that a token came back.
        assertTrue(settle(() -> Token.isLogin()
                && DataSupport.where("userId = ?", Token.getUserId()).find(ClassInfo.class).size() == 2));
    }

    /** The next activity of that class the app starts (others started meanwhile are passed over). */
    protected Intent started(Class<?> cls) throws InterruptedException {
        // A one-element array lets the lambda hand back the match, because a captured local must
        // be effectively final.
        Intent[] found = new Intent[1];
        settle(() -> {
            // Each intent read here leaves the queue, so a later call can no longer see the ones
            // passed over. Returning false once the queue is empty leaves the decision to settle.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // The test fails here when settle ends without a matching intent.
        assertNotNull(found[0]);
        return found[0];
    }
}
