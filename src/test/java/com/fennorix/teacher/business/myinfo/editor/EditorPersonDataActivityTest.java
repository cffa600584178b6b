/*
 * Signs in as user 10001, changes the sex on the profile editor through its dialog, and checks it
 * three ways: on the screen, in the server's account record, and on a newly built editor. The
 * shows helper wraps the polled label check that all three screen checks share.
 */
package com.fennorix.teacher.business.myinfo.editor;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorPersonDataActivityTest extends AppTest {

    /**
     * The label is filled only after the profile arrives, so the check is polled through settle
     * instead of read once.
     */
    private boolean shows(EditorPersonDataActivity activity, String sex) throws InterruptedException {
        TextView view = activity.findViewById(R.id.tv_sex);
        return settle(() -> sex.equals(view.getText().toString()));
    }

    @Test
    public void sexChangeReachesStandInAndShowsAgain() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        loadServiceList();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settle(login::isFinishing));

        EditorPersonDataActivity activity = Robolectric.buildActivity(EditorPersonDataActivity.class).setup().get();
        // The profile starts with sex 女 and birthday 1985-03-12. The birthday is read once, after
        // shows has already waited for the profile to load.
        assertTrue(shows(activity, "女"));
        assertEquals("1985-03-12", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());
        activity.findViewById(R.id.rel_user_sex).performClick();
        // Running the main looper's pending tasks commits the dialog fragment, without which
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SexDialog");
        dialog.getDialog().findViewById(R.id.tv_man).performClick();
        // Picking 男 alone changes nothing stored: the dialog's save button sends the choice.
        dialog.getDialog().findViewById(R.id.tv_save).performClick();
        assertTrue(shows(activity, "男"));
        // The account record keeps sex as a code, so choosing 男 is checked as the string "1".
        assertEquals("1", server.store().find("accounts", "userId", "10001").getAsJsonObject("userInfo").get("sex").getAsString());

        // A newly built editor loads the profile again, so it can show 男 only if the server kept
        // it.
        assertTrue(shows(Robolectric.buildActivity(EditorPersonDataActivity.class).setup().get(), "男"));
    }
}
