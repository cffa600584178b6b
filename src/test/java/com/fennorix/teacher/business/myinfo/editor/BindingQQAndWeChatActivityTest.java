/*
 * Signs in by phone and password, binds a WeChat account on the binding screen, then checks that
 * the bound state outlives the screen and that a later WeChat sign-in opens the same user's
 * session. The WeChat account the binding sees is passed through the sharesdk.account system
 * property. The @After method clears that property.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindingQQAndWeChatActivityTest extends AppTest {

    /**
     * Runs after every test, even a failed one, so the property set at the binding step cannot
     * reach a later test class.
     */
    @After
    public void noSignInAccount() {
        System.clearProperty("sharesdk.account");
    }

    @Test
    public void weChatBoundThenSignsIn() throws Exception {
        // Clearing the current user and the token first makes the login screen start signed out,
        // whatever an earlier test left behind.
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        loadServiceList();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settle(login::isFinishing));

        BindingQQAndWeChatActivity activity = Robolectric.buildActivity(BindingQQAndWeChatActivity.class).setup().get();
        TextView wechat = activity.findViewById(R.id.tv_wechat_binding);
        assertTrue(settle(() -> "未绑定".equals(wechat.getText().toString())));
        // Set before the click so the binding it starts sees account wx10002.
        System.setProperty("sharesdk.account", "wx10002");
        activity.findViewById(R.id.btn_wechat_binding).performClick();
        assertTrue(settle(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        TextView button = activity.findViewById(R.id.btn_wechat_binding);
        assertEquals("解绑", button.getText().toString());

        // A fresh activity reads the binding state again, so this label shows what the server kept
        // and not what the first screen changed locally.
        activity = Robolectric.buildActivity(BindingQQAndWeChatActivity.class).setup().get();
        TextView reopened = activity.findViewById(R.id.tv_wechat_binding);
        assertTrue(settle(() -> "已绑定".equals(reopened.getText().toString())));

        // Only the in-memory user is reset and the token is kept. The WeChat icon must then sign
        // in on its own, and the session key it stores belongs to user 10002, the phone account
        // bound above.
        AppUserConstant.resetCurrentUser();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_WX).performClick();
        assertTrue(settle(login::isFinishing));
        assertEquals("stub-session-10002", Token.getTokenKey());
    }
}
