/*
 * Runs the mine tab of TeacherHomeActivity and the screens reached from it against a test server
 * whose store the tests read and edit directly. Those screens cover sign-in with its draw, points
 * details, QR login scanning, super VIP, weekly and newbie missions, grades, real-name audit,
 * points ranks, fortune details and the user page. Each test edits store records before building
 * an activity, because activities read the server as they start. Each then waits with settle for
 * the asynchronous UI and checks both the views and the store. The QR test feeds a frame built by
 * frameShowing into the shadow camera's preview callback.
 */
package com.fennorix.teacher.business.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.LoginActivity;
import com.fennorix.teacher.business.myinfo.integral.TeacherIntegrationActivity;
import com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.WeeklyMissionActivity;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeResultActivity;
import com.fennorix.teacher.business.myinfo.qrcodeconfirmlogin.QrCodeConfirmActivity;
import com.fennorix.teacher.business.myinfo.supvip.SuperVipActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and what it opens, from the login on, against the stand-in. */
public class MineTabTest extends LoggedInTest {

    @Test
    public void mineTabShowsTheTeachersFiguresAndSignsIn() throws Exception {
        Activity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        // Switching to the mine tab inflates its views later, so they are looked up inside settle
        // with a null check.
        home.findViewById(R.id.ll_myself).performClick();
        assertTrue(settle(() -> home.findViewById(R.id.tv_point_count) != null
                && "320".equals(((TextView) home.findViewById(R.id.tv_point_count)).getText().toString())));
        assertEquals("王芳", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("120", ((TextView) home.findViewById(R.id.tv_wealth_count)).getText().toString());
        assertTrue(settle(() -> "未认证".equals(((TextView) home.findViewById(R.id.tv_audit)).getText().toString())));

        // sign in for today: the stand-in keeps it, and a second tap only says it is done
        home.findViewById(R.id.ll_sign).performClick();
        // Sign-in takes two taps; it is recorded locally under a key made of the user id plus
        // "lastSignTime", and on the server under signIns.
        home.findViewById(R.id.iv_points_sign).performClick();
        assertTrue(settle(() -> !com.fennorix.android.util.SPUtils.getString(home, "10001lastSignTime").isEmpty()));
        assertNotNull(server.store().find("signIns", "userId", "10001"));
        // the sign-in draw: the 学米 and points drawn show and are added to the teacher's
        android.app.Dialog points = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        points.findViewById(R.id.lv_lotto).performClick();
        assertTrue(settle(() -> server.store().find("signLotteries", "userId", "10001") != null));
        JsonObject draw = server.store().find("signLotteries", "userId", "10001");
        // The 学米 balance starts at the 120 shown above, so after the draw it must be 120 plus the
        // drawn wealth.
        assertEquals(120 + draw.get("wealth").getAsInt(), server.store().find("mine", "userId", "10001").get("xuemi").getAsInt());
        // The draw's result opens a new dialog, which must show the integral the server drew.
        assertTrue(settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != points && draw.get("integral").getAsString().equals(((TextView)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_lottery_integral)).getText().toString())));
        // A second tap on the same day is asserted with no settle, so only a synchronous toast
        // follows.
        home.findViewById(R.id.ll_sign).performClick();
        assertEquals("今天已经签到过呦！", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.ll_points).performClick();
        // Only the started intent is checked; the points screen itself is built elsewhere in this
        // file.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TeacherIntegrationActivity.class.getName(), next.getComponent().getClassName());

        // the points details list the earlier entry and today's sign-in
        Activity details = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.integral.UserPointsDetailActivity.class).setup().get();
        android.widget.ListView rows = details.findViewById(R.id.lv_points_detail);
        // Two rows: the earlier entry and today's sign-in added above.
        assertTrue(settle(() -> rows.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, rows.getVisibility());

        // with no entries the details show their empty page
        com.google.gson.JsonArray entries = server.store().list("pointsDetails");
        // The rows are removed from the array the store returned, and the next screen then showing
        // its empty page depends on that being the store's own list.
        while (entries.size() > 0) {
            entries.remove(0);
        }
        Activity none = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.integral.UserPointsDetailActivity.class).setup().get();
        // buttonEmpty exists only once the empty page has been inflated.
        assertTrue(settle(() -> none.findViewById(R.id.buttonEmpty) != null));
    }

    @Test
    public void scanningALoginCodeConfirmsTheLoginOnTheOtherDevice() throws Exception {
        ActivityController<QRCodeActivity> scan = Robolectric.buildActivity(QRCodeActivity.class).setup();
        QRCodeActivity activity = scan.get();
        SurfaceView surface = activity.findViewById(R.id.preview_view);
        // Called directly so the scanner opens the camera that CameraManager hands out on the next
        // line.
        activity.surfaceCreated(surface.getHolder());
        Camera camera = CameraManager.get().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame uses the camera's own preview size so the scanner reads it with the dimensions
        // it expects; the last part of the code, L2026, returns below as the confirm "code".
        byte[] frame = frameShowing("http://127.0.0.1/qrlogin?c=1003:10001:L2026", size.width, size.height);
        // The callback runs inside the condition, so the frame is fed again on each check until
        // the scanner starts the result page.
        assertTrue(settle(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return shadowOf(activity).peekNextStartedActivity() != null;
        }));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());

        Activity resultPage = Robolectric.buildActivity(QRCodeResultActivity.class, result).setup().get();
        // The result page moves on by itself to the confirm page after checking the code with the
        // server.
        assertTrue(settle(() -> shadowOf(resultPage).peekNextStartedActivity() != null));
        Intent confirm = shadowOf(resultPage).getNextStartedActivity();
        assertEquals(QrCodeConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("L2026", confirm.getStringExtra("code"));

        Activity confirmPage = Robolectric.buildActivity(QrCodeConfirmActivity.class, confirm).setup().get();
        confirmPage.findViewById(R.id.tv_qr_code_login).performClick();
        // The record from the store is the live object, so its state can be polled after the tap.
        JsonObject login = server.store().find("qrLogins", "code", "L2026");

        assertTrue(settle(() -> "confirmed".equals(login.get("state").getAsString())));
        assertTrue(settle(confirmPage::isFinishing));
    }

    @Test
    public void usedLoginCodeIsRefusedAndVipStaysOut() throws Exception {
        // The code is marked confirmed before the result page opens, so the page sees it as
        // already used.
        server.store().find("qrLogins", "code", "L2026").addProperty("state", "confirmed");
        // The result page takes the scanned text in the "result" extra, so no camera is needed
        // here.
        Intent used = new Intent().putExtra("result", "http://127.0.0.1/qrlogin?c=1003:10001:L2026");
        Activity resultPage = Robolectric.buildActivity(QRCodeResultActivity.class, used).setup().get();
        assertTrue(settle(() -> "二维码已失效，请刷新后重试".equals(ShadowToast.getTextOfLatestToast())));
        // Passes if nothing was started or whatever was started is not the confirm page.
        assertFalse(shadowOf(resultPage).peekNextStartedActivity() != null
                && QrCodeConfirmActivity.class.getName().equals(shadowOf(resultPage).peekNextStartedActivity().getComponent().getClassName()));

        // super VIP: the upgrade is refused, the teacher stays "not a member"
        Activity vip = Robolectric.buildActivity(SuperVipActivity.class).setup().get();
        TextView invited = vip.findViewById(R.id.tv_ok_invite);
        assertTrue(settle(() -> "已邀请:0/15".equals(invited.getText().toString())));
        // The upgrade stays disabled and the account's memberLevel stays 0.
        assertFalse(vip.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(0, server.store().find("accounts", "userId", "10001").getAsJsonObject("userInfo").get("memberLevel").getAsInt());
    }

    @Test
    public void weeklyMissionRewardIsClaimedOnce() throws Exception {
        Activity missions = Robolectric.buildActivity(WeeklyMissionActivity.class).setup().get();
        android.widget.ListView tasks = missions.findViewById(R.id.lv_weekly_mission);
        assertTrue(settle(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2));
        // 60 energy reaches the 50 tier: its reward can be taken, once
        assertTrue(missions.findViewById(R.id.iv_reward_receive).isEnabled());
        missions.findViewById(R.id.iv_reward_receive).performClick();
        JsonObject mine = server.store().find("mine", "userId", "10001");
        // 330 is ten above the 320 points the mine tab shows, the reward of the tier reached.
        assertTrue(settle(() -> mine.get("totalPoints").getAsInt() == 330));
        // The button turns disabled after the claim, which is what keeps the reward from being
        // taken twice.
        assertTrue(settle(() -> !missions.findViewById(R.id.iv_reward_receive).isEnabled()));

        // In a scrolling parent the energy bar takes its own height of 35 dp.
        android.widget.ScrollView scroll = new android.widget.ScrollView(missions);
        View bar = new com.fennorix.teacher.business.myinfo.missioncenter.weeklymission.RewardProgressBar(missions);
        scroll.addView(bar, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ScrollView measures its child's height as unspecified, so the bar must supply its own
        // height; the parent is fixed at 720 by 1280.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // 35 dp converted by density and truncated, for example 52 px at a density of 1.5.
        assertEquals((int) (35 * missions.getResources().getDisplayMetrics().density), bar.getMeasuredHeight());
    }

    /** A teacher with no reward tiers yet (as a new one) still gets the week's tasks. */
    @Test
    public void weeklyMissionsShowWithoutRewardTiers() throws Exception {
        // An empty activeList means no reward tiers, and the tasks must still load.
        server.store().find("mine", "userId", "10001").add("activeList", new com.google.gson.JsonArray());
        Activity missions = Robolectric.buildActivity(WeeklyMissionActivity.class).setup().get();
        android.widget.ListView tasks = missions.findViewById(R.id.lv_weekly_mission);
        assertTrue(settle(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2));
    }

    @Test
    public void homeworkGradeShowsTheLevelsReached() throws Exception {
        Activity honours = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.honor.UserHonourActivity.class).setup().get();
        honours.findViewById(R.id.rl_my_homeworklevel).performClick();
        Intent grade = shadowOf(honours).getNextStartedActivity();
        Activity levels = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.honor.grade.GradeActivity.class, grade).setup().get();
        android.widget.ListView list = levels.findViewById(R.id.lv_grade);
        // At least three levels must be listed once loaded.
        assertTrue(settle(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("作业批改20次", ((TextView) levels.findViewById(R.id.tv_option)).getText().toString());
        assertEquals("作业等级", ((TextView) levels.findViewById(R.id.tv_com_title)).getText().toString());
        // The question grade has its own title.
        Activity questions = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.honor.grade.GradeActivity.class,
                new Intent(honours, com.fennorix.teacher.business.myinfo.honor.grade.GradeActivity.class).putExtra("gradeType", "question")).setup().get();
        assertEquals("答题等级", ((TextView) questions.findViewById(R.id.tv_com_title)).getText().toString());
    }

    /** Real-name audit: a picture from the album, then the name and the picture are sent for review. */
    @Test
    public void realNameAuditSendsNameAndPicture() throws Exception {
        Activity audit = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.nameaudit.NameAuditActivity.class).setup().get();
        // A 40 by 30 PNG written to the cache directory is the picture the album returns below.
        java.io.File picture = new java.io.File(audit.getCacheDir(), "card.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ((com.fennorix.teacher.business.myinfo.nameaudit.NameAuditActivity) audit).onPickFromAlbum();
        // The picker started by onPickFromAlbum is answered with RESULT_OK and the file path
        // inside a String array under "images".
        shadowOf(audit).receiveResult(shadowOf(audit).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putExtra("images", new String[]{picture.getPath()}));
        audit.findViewById(R.id.btn_submit_audit).performClick();
        assertTrue(settle(() -> server.store().find("audits", "userId", "10001") != null));
        // The real name sent is the teacher's profile name, not typed into the form.
        assertEquals("王芳", server.store().find("audits", "userId", "10001").get("realName").getAsString());
        // The screen turns from the form to the in-review state.
        assertTrue(settle(() -> !audit.findViewById(R.id.btn_submit_audit).isShown()
                && find(audit.getWindow().getDecorView(), "实名认证审核中") != null));
    }

    /** A teacher with no newbie tasks yet (as 13800000002 after completing the profile) starts them at the first. */
    @Test
    public void newbieTasksStartForANewTeacher() throws Exception {
        JsonObject mine = server.store().find("mine", "userId", "10001");
        // With no newbie record, opening the screen must create one at step 1.
        mine.remove("newbie");
        Activity tasks = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity.class).setup().get();
        assertTrue(settle(() -> mine.has("newbie")));
        assertEquals(1, mine.getAsJsonObject("newbie").get("step").getAsInt());
        // The deadline text ends with 截止 once loaded.
        assertTrue(settle(() -> ((TextView) tasks.findViewById(R.id.tv_deadline_time)).getText().toString().endsWith("截止")));
    }

    /** The points ranks show each teacher's points. */
    @Test
    public void pointsRanksShowEachTeachersPoints() throws Exception {
        Activity points = Robolectric.buildActivity(TeacherIntegrationActivity.class).setup().get();
        assertTrue(settle(() -> points.findViewById(R.id.tv_rank_integral) != null
                && "320".equals(((TextView) points.findViewById(R.id.tv_rank_integral)).getText().toString())));
    }

    /** Newbie task 2, inviting students: a class is chosen, its invite link is shared. */
    @Test
    public void invitingStudentsSharesTheClassLink() throws Exception {
        // Step 2 is the invite-students task.
        server.store().find("mine", "userId", "10001").getAsJsonObject("newbie").addProperty("step", 2);
        Activity tasks = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity.class).setup().get();
        assertTrue(settle(() -> ((TextView) tasks.findViewById(R.id.tv_deadline_time)).getText().length() > 0));
        // The operate button opens a dialog holding the invite button, which is waited for before
        // it is tapped.
        tasks.findViewById(R.id.iv_opreate).performClick();
        assertTrue(settle(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.findViewById(R.id.btn_invite_student) != null;
        }));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_invite_student).performClick();
        // the user code and the class's invite code came: the link is offered for sharing
        assertTrue(settle(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && "分享到".equals(String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
    }

    /** Newbie tasks all done (step 5): the reward plays its animation and is taken once. */
    @Test
    public void newbieRewardIsTakenOnce() throws Exception {
        JsonObject mine = server.store().find("mine", "userId", "10001");
        // Step 5 means all tasks are done, so the reward shows as an animation.
        mine.getAsJsonObject("newbie").addProperty("step", 5);
        Activity tasks = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.missioncenter.newbietask.NewbieTaskActivity.class).setup().get();
        android.widget.ImageView reward = tasks.findViewById(R.id.iv_reward);
        assertTrue(settle(() -> ((TextView) tasks.findViewById(R.id.tv_deadline_time)).getText().length() > 0));
        assertTrue(reward.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
        tasks.findViewById(R.id.iv_opreate).performClick();
        assertTrue(settle(() -> "领取奖励成功".equals(ShadowToast.getTextOfLatestToast())));
        // 170 is the 120 shown on the mine tab plus 50; the step moves to 6, so the reward cannot
        // be taken again.
        assertEquals(170, mine.get("xuemi").getAsInt());
        assertEquals(6, mine.getAsJsonObject("newbie").get("step").getAsInt());
    }

    /** Fortune details: this week's 学米 by rule, once loaded. */
    @Test
    public void fortuneWeekShowsEachRule() throws Exception {
        JsonObject detail = new JsonObject();
        detail.addProperty("userId", "10001");
        // The detail is stamped with the current time so it falls inside this week.
        detail.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        detail.addProperty("memo", "装扮班级");
        detail.addProperty("xueMi", 8);
        server.store().add("xuemiDetails", detail);
        Activity week = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.xuemidetail.TeacherFortuneDetailActivity.class).setup().get();
        // The loading label is hidden once the week's details have arrived.
        assertTrue(settle(() -> week.findViewById(R.id.tv_loading).getVisibility() == View.GONE));
        // 8 is the xueMi of the single detail added above.
        assertEquals("8", ((TextView) week.findViewById(R.id.tv_get_decorate_xumi_number)).getText().toString());
        assertEquals("/20", ((TextView) week.findViewById(R.id.tv_all_decorate_xumi_number)).getText().toString());
    }

    @Test
    public void usersPageShowsTheProfileOnceHonoursArrive() throws Exception {
        Activity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_myself).performClick();
        // The user info row exists only after the tab has inflated.
        assertTrue(settle(() -> home.findViewById(R.id.rl_user_info) != null));
        home.findViewById(R.id.rl_user_info).performClick();
        Activity page = Robolectric.buildActivity(com.fennorix.teacher.business.myinfo.user.UserInfoDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView points = page.findViewById(R.id.tv_point_count);
        // the honours come last, and then the profile (the list's header) shows
        assertTrue(settle(() -> points.isShown() && "320积分".equals(points.getText().toString())
                && ((RecyclerView) page.findViewById(R.id.rv_honur)).getAdapter().getItemCount() > 0));
        assertEquals("王芳", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("实验小学", ((TextView) page.findViewById(R.id.tv_school)).getText().toString());
    }

    /** A preview frame (NV21, landscape) whose picture is a QR code of the text. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // For a 640 by 480 preview this gives 480 * 2 / 5 = 192 pixels.
        int side = Math.min(width, height) * 2 / 5; // inside the framing square
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width * height luma bytes followed by half as many interleaved chroma bytes,
        // for example 640 * 480 * 3 / 2 = 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 leaves the chroma neutral; the luma part is overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        // The code is centred in the frame.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - left;
                int cy = y - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                // Only the luma plane is written: 0 for dark modules and 255 elsewhere, which
                // leaves a white margin around the code.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
