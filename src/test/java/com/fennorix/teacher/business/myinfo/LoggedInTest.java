/*
 * Base class for tests that begin logged in. Before each test it makes media playback work, grants
 * the app's permissions and loads the service list. It then logs the seed teacher in by typing
 * phone and password into LoginActivity and clicking login. Subclass tests therefore start with a
 * valid token and no pending started activities.
 */
package com.fennorix.teacher.business.myinfo;

import android.app.Activity;
import android.widget.EditText;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests that start with the seed teacher logged in through the login screen, as a person does. */
public abstract class LoggedInTest extends AppTest {

    @Before
    public void loginAsTeacher() throws Exception {
        // the device's media player plays any sound it is given (Robolectric's needs each length)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the person at this device has granted what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        loadServiceList();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done only when the token reports logged in and the stored real name
        // matches the seed teacher's.
        assertTrue(settle(() -> Token.isLogin() && "王芳".equals(Token.getTrueName())));
        // Drops the intent that a successful login started, so subclasses see only intents from
        // their own steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
