/*
 * Runs the teacher home screen with its four tabs and checks tab switching, the login rules of the
 * "mine" tab and the unread badge. Before every test the logged-in user, token and static login
 * listeners are cleared, so each test starts logged out. login drives the real login screen
 * against the test server, and click performs a view click and then runs the main looper so the
 * fragment changes it posts take effect before the assertions. The tests rely on createFragment
 * returning the same fragment for an index on every call, so shown can check whether a tab's
 * fragment is on screen.
 */
package com.fennorix.teacher.business.home.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.service.MessageService;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.myinfo.editor.PerfectUserInfoActivity;
import com.fennorix.teacher.business.myinfo.fragment.MineFragment;
import com.fennorix.teacher.business.receiver.BhMsgUnreadDbUtil;
import com.fennorix.teacher.business.resource.fragment.DataFragment;
import com.fennorix.teacher.business.teacherspeak.fragment.TeacherSpeakFragment;
import com.fennorix.teacher.business.teaching.fragment.teachingcloud.TeachingCloudFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherHomeActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static fields and the stored token outlive a single test, so they are reset here; otherwise
     * a login from one test would leak into the next.
     */
    @Before
    public void loggedOut() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(app);
        LoginActivity.loginListener = null;
        PerfectUserInfoActivity.loginListener = null;
        loadServiceList();
    }

    /**
     * Uses the real login form and waits until it finishes, so the login reply from the server has
     * been handled when this returns.
     */
    private void login(String userName) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_name_login)).setText(userName);
        ((EditText) activity.findViewById(R.id.password_login)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // settle returns whether the condition came true, so a login that never finishes fails
        // here.
        assertTrue(settle(activity::isFinishing));
    }

    /**
     * A fragment counts as on screen only when it is added and not hidden; an unadded tab and a
     * hidden tab both count as not shown.
     */
    private static boolean shown(Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden();
    }

    private void click(TeacherHomeActivity home, int id) {
        home.findViewById(id).performClick();
        // Idling the main looper runs the posted fragment transactions, without which the shown
        // checks would still see the old tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsSwitchAndMessageServiceStarts() {
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        boolean messageService = false;
        // Drains every started service and notes whether MessageService was among them; the home
        // screen starts it on creation.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            messageService |= MessageService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(messageService);
        // With nobody logged in, the fourth tab's label reads "未登录".
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_myself)).getText().toString());
        assertTrue(home.createFragment(0) instanceof TeachingCloudFragment);
        assertTrue(shown(home.createFragment(0)));
        click(home, R.id.ll_resources);
        assertTrue(home.createFragment(1) instanceof DataFragment);
        assertTrue(shown(home.createFragment(1)));
        // Switching tabs hides the previous fragment, so only one tab fragment is shown at a time.
        assertFalse(shown(home.createFragment(0)));
        click(home, R.id.ll_teacher_speak);
        assertTrue(home.createFragment(2) instanceof TeacherSpeakFragment);
        assertTrue(shown(home.createFragment(2)));
        assertFalse(shown(home.createFragment(1)));
        click(home, R.id.ll_teaching);
        assertTrue(shown(home.createFragment(0)));
        assertFalse(shown(home.createFragment(2)));
    }

    @Test
    public void myselfTabChecksLoginThreeWays() throws Exception {
        // No login: the login screen first, then the tab.
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        // Clearing first makes sure the started activity checked below comes from the tab click
        // and not from the screen's creation.
        shadowOf(app).clearNextStartedActivities();
        click(home, R.id.ll_myself);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The fragment of the fourth tab is not added until the login has passed.
        assertFalse(home.createFragment(3).isAdded());
        login("13800000001");
        // After the login finishes, the home screen built earlier in this test shows the tab
        // without another click.
        assertTrue(home.createFragment(3) instanceof MineFragment);
        assertTrue(shown(home.createFragment(3)));
        assertEquals("我的", ((TextView) home.findViewById(R.id.tv_myself)).getText().toString());

        // Logged in with a complete profile: the tab at once.
        home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        click(home, R.id.ll_myself);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shown(home.createFragment(3)));

        // Logged in with an incomplete profile: the profile screen first.
        AppUserConstant.resetCurrentUser();
        login("13800000002");
        home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        click(home, R.id.ll_myself);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PerfectUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen gets a listener, so the tab can open once the profile is completed.
        assertNotNull(PerfectUserInfoActivity.loginListener);
        assertFalse(home.createFragment(3).isAdded());
    }

    @Test
    public void unreadMessageShowsBadge() throws Exception {
        login("13800000001");
        ActivityController<TeacherHomeActivity> controller = Robolectric.buildActivity(TeacherHomeActivity.class).setup();
        // The badge is added as the second child of the icon's parent, which is how the test finds
        // it.
        QBadgeView speakBadge = (QBadgeView) ((ViewGroup) controller.get().ivTeacherSpeak.getParent()).getChildAt(1);
        QBadgeView teachingBadge = (QBadgeView) ((ViewGroup) controller.get().ivTeaching.getParent()).getChildAt(1);
        assertNull(speakBadge.getBadgeText());
        // Puts an unread message into the local store that the home screen reads for its badges.
        BhMsgUnreadDbUtil.recordUnreadMessageBySender(10001, 7, 21);
        // Pausing and resuming makes the screen read the unread counts again on resume.
        controller.pause().resume();
        // A single space is the dot badge shown without a number; only the teacher-speak tab gets
        // it.
        assertEquals(" ", speakBadge.getBadgeText());
        assertNull(teachingBadge.getBadgeText());
    }
}
