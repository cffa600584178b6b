/*
 * Registers a new teacher by phone and SMS code, then follows the app from the register screen
 * through SMS login into profile completion and newbie tasks. Each test starts logged out, with
 * the current user and token cleared and the service list loaded before the activity is built. No
 * code is guessed: each one is read back from the server store's pictureCodes and smsCodes
 * records.
 */
package com.fennorix.teacher.business.login.phonesms;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.smslogin.SmsLoginActivity;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherRegisterActivityTest extends AppTest {

    private TeacherRegisterActivity activity;

    @Before
    public void loggedOut() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        // This is loaded before setup() because building the activity alone leads to a
        // pictureCodes record for this device, which requestSmsCode relies on.
        loadServiceList();
        activity = Robolectric.buildActivity(TeacherRegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone and the picture code shown, and asks for the SMS code. */
    private void requestSmsCode(String phone) throws InterruptedException {
        type(R.id.et_phone, phone);
        // The picture code record is keyed by this device's id. The settle result is not asserted
        // here, so a record that never arrives makes the lookup on the next line fail instead.
        settle(() -> server.store().find("pictureCodes", "devtoken", Token.getDeviceId()) != null);
        type(R.id.et_picture_code, server.store().find("pictureCodes", "devtoken", Token.getDeviceId()).get("code").getAsString());
        activity.findViewById(R.id.btn_get_sms_code).performClick();
    }

    @Test
    public void newPhoneRegistersAndGoesOnToCompleteProfile() throws Exception {
        requestSmsCode("13900000009");
        Button send = activity.findViewById(R.id.btn_get_sms_code);
        assertTrue(settle(() -> server.store().find("smsCodes", "phone", "13900000009") != null));
        type(R.id.et_sms, server.store().find("smsCodes", "phone", "13900000009").get("smsCode").getAsString());
        activity.findViewById(R.id.btn_register).performClick();
        // Registering does not log in. The screen finishes and hands over to SmsLoginActivity with
        // an intent that carries a sessionToken extra.
        assertTrue(settle(activity::isFinishing));
        Intent smsLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), smsLogin.getComponent().getClassName());

        // Built from that intent, the login screen finishes without any typing. The token key it
        // keeps must be the sessionToken handed over from registration.
        SmsLoginActivity login = Robolectric.buildActivity(SmsLoginActivity.class, smsLogin).setup().get();
        assertTrue(settle(login::isFinishing));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000009", next.getStringExtra("bindphone"));
        assertEquals(smsLogin.getStringExtra("sessionToken"), Token.getTokenKey());
        // The new teacher's newbie tasks start.
        android.app.Activity tasks = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity.class).setup().get();
        assertTrue(settle(() -> ((android.widget.TextView) tasks.findViewById(R.id.tv_deadline_time)).getText().toString().endsWith("截止")));
    }

    @Test
    public void registeredPhoneAndShortCodeAreRefused() throws Exception {
        requestSmsCode("13800000001");
        // A registered phone is refused as soon as the SMS code is requested, with the toast
        // "该手机号已注册" (number already registered).
        assertTrue(settle(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        activity.findViewById(R.id.btn_register).performClick();
        // These checks are asserted right after the click, with no settle, so an empty code and a
        // three-digit code are both refused locally.
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_sms, "123");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("短信验证码不正确", ShadowToast.getTextOfLatestToast());
    }
}
