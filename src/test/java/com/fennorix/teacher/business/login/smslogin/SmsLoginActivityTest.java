/*
 * Checks the SMS login screen from a logged-out start. Requesting a code starts a countdown on the
 * send button, and the code read back from the server store logs the seed teacher in. Bad input is
 * refused by a toast at each step: first by local checks, then by the server.
 */
package com.fennorix.teacher.business.login.smslogin;

import android.widget.Button;
import android.widget.EditText;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SmsLoginActivityTest extends AppTest {

    private SmsLoginActivity activity;

    @Before
    public void loggedOut() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        loadServiceList();
        activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the picture code the store issued for this device's id. If the record never appears,
     * the find on the next line returns nothing and the get fails.
     */
    private String pictureCode() throws InterruptedException {
        settle(() -> server.store().find("pictureCodes", "devtoken", Token.getDeviceId()) != null);
        return server.store().find("pictureCodes", "devtoken", Token.getDeviceId()).get("code").getAsString();
    }

    /**
     * Compares through String.valueOf, so a missing toast reads as "null" and does not throw.
     */
    private boolean toastShows(String text) throws InterruptedException {
        return settle(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void codeIsSentCountedDownAndLogsIn() throws Exception {
        type(R.id.et_phone, "13800000001");
        type(R.id.et_picture_code, pictureCode());
        Button send = activity.findViewById(R.id.btn_get_sms_code);
        send.performClick();
        // The text ending in "秒后重试" (seconds until retry), together with the disabled button,
        // shows the countdown has started.
        assertTrue(settle(() -> send.getText().toString().endsWith("秒后重试")));
        assertFalse(send.isEnabled());
        type(R.id.et_sms, server.store().find("smsCodes", "phone", "13800000001").get("smsCode").getAsString());
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(settle(activity::isFinishing));
        // The expected key carries the seed teacher's user id, 10001.
        assertEquals("stub-session-10001", Token.getTokenKey());
    }

    @Test
    public void phoneAndCodesAreChecked() throws Exception {
        Button send = activity.findViewById(R.id.btn_get_sms_code);
        send.performClick();
        // The local checks run in this order, each asserted right after its click: empty phone, a
        // seven-digit phone, no picture code, then a two-character picture code.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "1380000");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13800000001");
        send.performClick();
        assertEquals("您还没有填写验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_picture_code, "12");
        send.performClick();
        assertEquals("图片验证码不正确", ShadowToast.getTextOfLatestToast());
        type(R.id.et_picture_code, "abcd");
        send.performClick();
        // A four-character code passes the local check but is wrong, so the refusal comes from the
        // server and must be awaited. The button stays enabled because no countdown began.
        assertTrue(toastShows("图片验证码错误"));
        assertTrue(send.isEnabled());
        type(R.id.et_sms, "000000x");
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(toastShows("验证码错误"));
        assertFalse(activity.isFinishing());
    }
}
