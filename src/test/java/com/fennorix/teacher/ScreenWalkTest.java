/*
 * Walks a new user's way into the app on a simulated 360 x 740 dp phone, from the launch screen
 * through the guide pages, the home tabs, login and the teacher talk menu. Each step opens the
 * next activity with open, taps controls with touch and walks every view of the screen with check.
 * Touches go through the root view, so an overlapping view would take them instead. Looper time
 * and wall time both pass between steps so that screens can load before they are checked.
 */
package com.fennorix.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.launch.LaunchActivity;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.login.guide.GuideActivity;
import com.fennorix.teacher.business.login.phonesms.TeacherRegisterActivity;
import com.fennorix.teacher.business.login.smslogin.SmsLoginActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MinePostActivity;
import com.fennorix.teacher.business.teaching.TeacherLogin;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user's way in on a phone of 360 x 740 dp, by touch from the start: every control and text
 * that a screen shows has a size, lies on the screen (or in a list or scroll view that brings it
 * there), and the controls touched take the touch.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends TeacherLogin {

    @Test
    public void theWayInFromTheStartFitsAPhone() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The guide is only opened once the launch screen is finishing.
        settle(launch::isFinishing);
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPagerId);
        // Pages 0 to 2 are each shown and checked in turn.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            check(guide);
        }
        touch(guide.findViewById(R.id.btn_confirm));

        TeacherHomeActivity home = open(TeacherHomeActivity.class);
        // A new user is shown the anniversary event first, and closes it.
        Dialog event = ShadowDialog.getLatestDialog();
        assertTrue(event.isShowing());
        check(event.getWindow().getDecorView());
        touch(event.findViewById(R.id.btn_close_three_year_action));
        assertFalse(event.isShowing());
        check(home);
        for (int tab : new int[]{R.id.ll_resources, R.id.ll_teacher_speak}) {
            touch(home.findViewById(tab));
            // Each tab gets a second of wall time to load its content before the whole home screen
            // is checked again.
            pause();
            check(home);
        }
        touch(home.findViewById(R.id.ll_myself));

        LoginActivity login = open(LoginActivity.class);
        check(login);
        touch(login.findViewById(R.id.tv_login_phone));
        check(open(SmsLoginActivity.class));
        // This touch goes to the login screen again, not to the SMS screen just opened, since that
        // screen stays reachable through login.
        touch(login.findViewById(R.id.btn_register));
        check(open(TeacherRegisterActivity.class));
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        touch(login.findViewById(R.id.btn_login));
        // settle's result is asserted, so the login screen must actually finish after the login
        // tap.
        assertTrue(settle(login::isFinishing));
        assertTrue(Token.isLogin());

        touch(home.findViewById(R.id.ll_myself));
        pause();
        assertEquals("我的", ((TextView) home.findViewById(R.id.tv_myself)).getText().toString());
        check(home);
        // The teacher talk tab's own menu (我的), and a page of it.
        touch(home.findViewById(R.id.ll_teacher_speak));
        pause();
        // The 我的 entry is looked up by its text across the whole window.
        touch(find(home.getWindow().getDecorView(), "我的"));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        check(menu.getWindow().getDecorView());
        touch(menu.findViewById(R.id.tv_mine_post));
        check(open(MinePostActivity.class));
    }

    /** The next activity of that class that the app starts, shown. */
    private <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        // The activity is built from the intent that started returns for this class, so it gets
        // the extras the app passed.
        T activity = Robolectric.buildActivity(cls, started(cls)).setup().get();
        pause();
        return activity;
    }

    /** Lets the screen load what it shows. */
    private void pause() throws InterruptedException {
        // This uses real time, not looper time: settle is given a condition that only turns true
        // 1000 ms after the call.
        long end = System.currentTimeMillis() + 1000;
        settle(() -> System.currentTimeMillis() > end);
    }

    /** A finger down and up in the middle of the view, given to its window as on a device. */
    private static void touch(View view) {
        assertTrue(name(view) + " is shown", view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Taps the centre, e.g. a view at (20, 600) that is 100 by 40 gets x 70, y 620.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Dispatching to the root view lets hit testing and parent interception choose the
        // receiver, as on a device.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so it stays a tap rather than
        // a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the view posts on ACTION_UP, along with whatever it schedules.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each control or text shown has a size and lies on the screen, unless a list or scroll view holds it. */
    private static void check(Activity activity) {
        check(activity.getWindow().getDecorView());
    }

    private static void check(View window) {
        // Advancing the main looper 100 ms lets pending layout and posted work run before sizes
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        check(window, window.getWidth(), window.getHeight(), false);
    }

    private static void check(View view, int width, int height, boolean scrolled) {
        // A view that is invisible or gone skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds tighter than ||, so only clickable views, TextViews with text and ImageViews
        // with a drawable are checked; empty layouts are skipped, but their children are still
        // walked.
        boolean used = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (used) {
            assertTrue(name(view) + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // E.g. a view at x 300 with width 80 ends at 380, past a width of 360, and fails
            // unless an ancestor scrolls.
            assertTrue(name(view) + " lies on the screen", scrolled || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= height);
        }
        if (view instanceof ViewGroup) {
            // Once set, scrolled stays true for all descendants; RecyclerView is matched by class
            // name, so subclasses count too.
            scrolled |= view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof ViewPager
                    || view.getClass().getName().contains("RecyclerView");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), width, height, scrolled);
            }
        }
    }

    private static String name(View view) {
        // Ids whose top byte is zero, as from View.generateViewId, have no resource entry, and
        // looking one up would throw.
        String id = view.getId() > 0 && view.getId() >>> 24 != 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + id
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }
}
