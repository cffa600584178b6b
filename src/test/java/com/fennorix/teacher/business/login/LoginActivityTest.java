/*
 * Covers LoginActivity: password login that stores the token and user and continues, error toasts,
 * routing an incomplete profile to PerfectUserInfoActivity, and QQ and WeChat sign-in. The
 * third-party account is chosen through the "sharesdk.account" system property. Each test starts
 * logged out, because the @Before clears the current user, the token and the static loginListener
 * and reloads the service list. The @After clears the property so no later test inherits a
 * third-party account.
 */
package com.fennorix.teacher.business.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Before
    public void loggedOut() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        // loginListener is static, so a listener set by one test would otherwise still fire in the
        // next.
        LoginActivity.loginListener = null;
        loadServiceList();
    }

    @After
    public void noSignInAccount() {
        System.clearProperty("sharesdk.account");
    }

    /**
     * Builds a fresh screen, types both fields and taps login, then returns at once; callers must
     * settle on whatever outcome they expect.
     */
    private LoginActivity login(String userName, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name_login)).setText(userName);
        ((EditText) activity.findViewById(R.id.password_login)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTokenAndUserAndContinues() throws Exception {
        // A one-element array lets the lambda record the call, since a lambda can only capture
        // effectively final locals.
        final boolean[] continued = {false};
        LoginActivity.loginListener = () -> continued[0] = true;
        LoginActivity activity = login("13800000001", "123456");
        // Finishing marks the end of the login round trip, after which the token, user and
        // listener are all checked.
        assertTrue(settle(activity::isFinishing));
        assertEquals("stub-session-10001", Token.getTokenKey());
        assertEquals("10001", Token.getUserId());
        assertEquals("王芳", AppUserConstant.getCurrentUser().getTrueName());
        assertTrue(continued[0]);
        // the next login screen fills in the user name, and the password is kept nowhere
        android.content.SharedPreferences saved = activity.getSharedPreferences("KEY_SHARE_LOGINDATA", android.content.Context.MODE_PRIVATE);
        assertEquals("13800000001", saved.getString("USER_NAME", ""));
        assertFalse(saved.contains("USER_PWD"));
    }

    @Test
    public void wrongPasswordAndEmptyInputShowMessages() throws Exception {
        // A wrong password gives a toast and leaves the screen open with no token stored.
        LoginActivity activity = login("13800000001", "999");
        assertTrue(settle(() -> "用户名或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(activity.isFinishing());
        assertTrue(StringUtil.isEmpty(Token.getTokenKey()));
        // Empty fields are checked right after the click with no settle, so that toast is shown
        // synchronously on the tap.
        login("", "");
        assertEquals("用户名或密码为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteProfileOpensPerfectUserInfo() throws Exception {
        // This account logs in but has an incomplete profile: the screen finishes after starting
        // PerfectUserInfoActivity with the phone in "bindphone", and the token is still stored.
        LoginActivity activity = login("13800000002", "123456");
        assertTrue(settle(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("bindphone"));
        assertEquals("stub-session-10002", Token.getTokenKey());

        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class, next).setup().get();
        TextView version = perfect.findViewById(R.id.tv_version);
        // The version reads 未设置 only once the profile page has loaded its data.
        assertTrue(settle(() -> "未设置".equals(version.getText().toString())));
        assertEquals("13800000002", ((TextView) perfect.findViewById(R.id.tv_phone)).getText().toString());
        // Submitting with unset fields raises an alert dialog carrying the message below.
        perfect.findViewById(R.id.btn_submit).performClick();
        assertEquals("所有项，都不能为空", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void qqAndWeChatSignInReachTheBoundAccount() throws Exception {
        // qq404 has no bound teacher, so the sign-in ends in an alert containing 尚未绑定 and the
        // screen stays open.
        System.setProperty("sharesdk.account", "qq404");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_QQ).performClick();
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("尚未绑定")));
        assertFalse(activity.isFinishing());

        // Same screen, now with an account bound to user 10001, so this tap logs in and finishes
        // it.
        System.setProperty("sharesdk.account", "qq10001");
        activity.findViewById(R.id.iv_QQ).performClick();
        assertTrue(settle(activity::isFinishing));
        assertEquals("stub-session-10001", Token.getTokenKey());

        // The current user is cleared so the WeChat sign-in starts from nobody logged in.
        AppUserConstant.resetCurrentUser();
        System.setProperty("sharesdk.account", "wx10001");
        // A new screen is built because the previous one has finished.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_WX).performClick();
        assertTrue(settle(activity::isFinishing));
        assertEquals("stub-session-10001", Token.getTokenKey());
    }
}
