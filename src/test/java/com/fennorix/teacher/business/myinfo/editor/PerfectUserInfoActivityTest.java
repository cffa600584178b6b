/*
 * Walks the profile-completion screen for user 10002 from empty to submitted. Submitting with
 * empty fields is refused first. A phone is then bound through BindingphoneActivity, whose checks
 * run in order: empty number, malformed number, wrong SMS code, right code. Three list pickers
 * fill department, subject and textbook version, and submitting then opens the newbie task screen.
 * Each child screen is built as its own activity, and its result is handed back to the profile
 * screen by hand with receiveResult. The pick helper does this for the three list pickers.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity;
import com.fennorix.teacher.business.myinfo.user.UserCommonListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PerfectUserInfoActivityTest extends AppTest {

    /** Opens the picker behind {@code layout}, taps its row {@code row} and hands its result back. */
    private void pick(PerfectUserInfoActivity perfect, int layout, int row) throws InterruptedException {
        perfect.findViewById(layout).performClick();
        // The click only records the picker's intent, and the picker is built from that same
        // intent so it gets the extras the profile screen chose.
        Intent picker = shadowOf(perfect).getNextStartedActivityForResult().intent;
        UserCommonListActivity list = Robolectric.buildActivity(UserCommonListActivity.class, picker).setup().get();
        ListView rows = list.findViewById(R.id.lv_userinfo);
        // The rows arrive after a request, so the wait ends once row number row exists. For row 1
        // the adapter must hold at least two items.
        assertTrue(settle(() -> rows.getAdapter().getCount() > row));
        // The row is passed as both position and id; no view is given.
        rows.performItemClick(null, row, row);
        assertTrue(settle(list::isFinishing));
        // The picker's result code and data go back under the original intent, standing in for the
        // result the framework would deliver between the two activities.
        shadowOf(perfect).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneBoundAndProfileCompleted() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        loadServiceList();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name_login, "13800000002");
        type(login, R.id.password_login, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settle(login::isFinishing));

        PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();
        TextView department = perfect.findViewById(R.id.tv_department);
        assertTrue(settle(() -> "未设置".equals(department.getText().toString())));
        perfect.findViewById(R.id.btn_submit).performClick();
        // With every field still unset, submitting shows an alert and sends nothing.
        assertEquals("所有项，都不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Binding a phone: the app's checks, then the stand-in's check of the SMS code.
        perfect.findViewById(R.id.rel_binding_phone).performClick();
        Intent bindIntent = shadowOf(perfect).getNextStartedActivityForResult().intent;
        BindingphoneActivity bind = Robolectric.buildActivity(BindingphoneActivity.class, bindIntent).setup().get();
        bind.findViewById(R.id.btn_binding_phone).performClick();
        // The first two clicks are stopped by checks on the screen before any request: an empty
        // number, then a seven-digit one.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.cee_phone_edit, "1390000");
        bind.findViewById(R.id.btn_binding_phone).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.cee_phone_edit, "13900000078");
        // The picture code is stored under the device id, so the record appears only after the
        // screen has requested it for the typed number.
        assertTrue(settle(() -> server.store().find("pictureCodes", "devtoken", Token.getDeviceId()) != null));
        type(bind, R.id.cee_picture_code_edit, server.store().find("pictureCodes", "devtoken", Token.getDeviceId()).get("code").getAsString());
        bind.findViewById(R.id.tv_get_sms).performClick();
        assertTrue(settle(() -> server.store().find("smsCodes", "phone", "13900000078") != null));
        // Always types a code different from the issued one. If the server issued 000000, 111111
        // is typed; otherwise 000000.
        type(bind, R.id.cee_sms_code_edit, "000000".equals(server.store().find("smsCodes", "phone", "13900000078").get("smsCode").getAsString()) ? "111111" : "000000");
        bind.findViewById(R.id.btn_binding_phone).performClick();
        assertTrue(settle(() -> "短信验证码不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The issued code is read back from the server's store, so the same test passes whatever
        // code was generated.
        type(bind, R.id.cee_sms_code_edit, server.store().find("smsCodes", "phone", "13900000078").get("smsCode").getAsString());
        bind.findViewById(R.id.btn_binding_phone).performClick();
        assertTrue(settle(bind::isFinishing));
        assertEquals("13900000078", server.store().find("accounts", "userId", "10002").getAsJsonObject("userInfo").get("loginPhone").getAsString());
        // The binding screen's result is delivered by hand before the phone label is checked,
        // because the profile screen learns the number only from that result.
        shadowOf(perfect).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13900000078", ((TextView) perfect.findViewById(R.id.tv_phone)).getText().toString());

        // Junior school English, its textbook version.
        pick(perfect, R.id.rel_user_department, 1);
        pick(perfect, R.id.rel_user_subject, 0);
        pick(perfect, R.id.rel_user_version, 0);
        assertEquals("英语", ((TextView) perfect.findViewById(R.id.tv_subject)).getText().toString());
        perfect.findViewById(R.id.btn_submit).performClick();
        assertTrue(settle(perfect::isFinishing));
        // The server marks the finished profile with status1 equal to 1.
        assertEquals(1, server.store().find("accounts", "userId", "10002").getAsJsonObject("userInfo").get("status1").getAsInt());
        // The next screen is started from the application context, so it is read from the
        // application's queue and not the activity's.
        assertEquals(NewbieTaskActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The reopened profile shows the version and the bound phone that the stand-in kept.
        EditorPersonDataActivity profile = Robolectric.buildActivity(EditorPersonDataActivity.class).setup().get();
        assertTrue(settle(() -> "人教新目标".equals(((TextView) profile.findViewById(R.id.tv_version)).getText().toString())));
        assertTrue(settle(() -> "13900000078".equals(((TextView) profile.findViewById(R.id.tv_phone)).getText().toString())));
    }
}
