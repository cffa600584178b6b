/*
 * Drives the teacher's settings screens through Robolectric against the server inherited from
 * AppTest. The tests cover the version check and logout, the password change, the message-reminder
 * switches, feedback, and avatar upload from the camera or the album, followed by clearing the
 * cache. Every test begins from the @Before login made through the real login screen. Screens are
 * built directly with buildActivity and their views are clicked by id. Outcomes are read from
 * toasts, dialogs, started intents and the server's store. Waits on asynchronous work go through
 * settle, which is given the condition as a lambda, and its boolean result is asserted.
 */
package com.fennorix.teacher.business.myinfo.setting;

import android.app.AlertDialog;
import android.widget.EditText;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.home.activity.TeacherHomeActivity;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserSettingActivityTest extends AppTest {

    /**
     * Clears the cached user and the stored token first, so no state left by an earlier test can
     * let a screen skip the login; loadServiceList runs before the login screen is built. The
     * credentials are then typed and submitted on the real screen, and the test waits for that
     * screen to finish, which shows the login went through.
     */
    @Before
    public void loggedIn() throws Exception {
        AppUserConstant.resetCurrentUser();
        Token.logout(RuntimeEnvironment.getApplication());
        loadServiceList();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_login)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_login)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settle(login::isFinishing));
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so the comparison stays false
     * instead of throwing while no toast has been shown yet.
     */
    private boolean toastShows(String text) throws InterruptedException {
        return settle(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void versionCheckAndLogout() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The first check runs against the store as loaded, and its answer is only a toast.
        settings.findViewById(R.id.rel_edition).performClick();
        assertTrue(toastShows("已经是最新版本"));
        // Raising versionCode to 2 in the store makes the same check find a newer version, so this
        // time an alert dialog with the update question must show.
        server.store().object("version").addProperty("versionCode", 2);
        settings.findViewById(R.id.rel_edition).performClick();
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "有新的版本,是否更新?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        // Taps the dialog's negative button so the test goes on to the logout without following
        // the update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Empties the record of started activities so the reads below see only what the logout tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings.findViewById(R.id.tv_unlogin).performClick();
        // The stored token key is already empty right after the tap, with no wait.
        assertTrue(StringUtil.isEmpty(Token.getTokenKey()));
        // The most recent first: the login screen over a fresh home.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TeacherHomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeChecksThenChanges() throws Exception {
        // Submits four times, each time fixing one problem: empty fields, a repeat that differs
        // from the new password, a wrong old password, and finally the right one.
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        EditText old = activity.findViewById(R.id.old_password);
        EditText fresh = activity.findViewById(R.id.new_password);
        EditText repeat = activity.findViewById(R.id.newtwo_password);
        activity.findViewById(R.id.btn_submit).performClick();
        // The empty and mismatch answers are read from the latest toast at once, while the
        // wrong-old-password answer below is waited for with toastShows.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        old.setText("123456");
        fresh.setText("654321");
        repeat.setText("654322");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
        old.setText("111111");
        // New password and repeat now match, so only the old password can be refused.
        repeat.setText("654321");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(toastShows("原始密码错误"));
        // A refused change leaves the screen open.
        assertFalse(activity.isFinishing());
        old.setText("123456");
        activity.findViewById(R.id.btn_submit).performClick();
        // Success finishes the screen, shows a toast and starts the login screen.
        assertTrue(settle(activity::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server's stored account for user 10001 now holds the new password.
        assertEquals("654321", server.store().find("accounts", "userId", "10001").get("passwd").getAsString());
        assertFalse(Token.tokenValid(activity));      // the next start asks for the login again
    }

    @Test
    public void messageSwitchesAreKept() {
        NewMsgRemindActivity activity = Robolectric.buildActivity(NewMsgRemindActivity.class).setup().get();
        // Voice is tapped once and shock twice; a second instance is then built, so the
        // backgrounds it shows prove the switch states outlive the first instance.
        activity.findViewById(R.id.btn_sett_voice).performClick();
        activity.findViewById(R.id.btn_sett_shock).performClick();
        activity.findViewById(R.id.btn_sett_shock).performClick();
        activity = Robolectric.buildActivity(NewMsgRemindActivity.class).setup().get();
        // One tap leaves voice off, and two taps bring shock back to on.
        assertEquals(R.drawable.handle_off, shadowOf(activity.findViewById(R.id.btn_sett_voice).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.handle_on, shadowOf(activity.findViewById(R.id.btn_sett_shock).getBackground()).getCreatedFromResId());

        // 清空消息列表 asks first; when the screen is recreated (a rotation) the question closes instead of staying empty
        org.robolectric.android.controller.ActivityController<NewMsgRemindActivity> screen = Robolectric.buildActivity(NewMsgRemindActivity.class).setup();
        screen.get().findViewById(R.id.lin_clean_list).performClick();
        // Runs the main looper's pending work so the confirmation dialog is shown before it is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // recreate destroys and rebuilds the activity as a configuration change would; idling
        // again lets that finish before the dialog is checked.
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackNeedsText() {
        SuggestFinalActivity activity = Robolectric.buildActivity(SuggestFinalActivity.class).setup().get();
        // An empty submit is refused with a toast; once text is entered the submit succeeds and
        // the field is emptied.
        activity.findViewById(R.id.but_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        activity.findViewById(R.id.but_submit).performClick();
        assertEquals("发送成功.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
    }
    @Test
    public void avatarTakenWithTheCameraIsUploaded() throws Exception {
        // Camera and storage permissions are granted before the screen is built, so the camera
        // button starts the capture instead of showing the no-permission toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The image button opens the source panel, and the camera button then starts an activity
        // for result.
        settings.findViewById(R.id.btn_page_image).performClick();
        settings.findViewById(R.id.but_addcamera).performClick();
        android.content.Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertNotEquals("没有拍照权限，请检查手机权限", ShadowToast.getTextOfLatestToast());
        // takePhoto is given the capture intent; RESULT_OK with no data is then delivered to the
        // settings screen as the camera's answer.
        takePhoto(camera);
        shadowOf(settings).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // userInfo is looked up once, and the wait rereads headImgUrl on that object until it is
        // not empty; it must then equal the path of the first file the server received.
        com.google.gson.JsonObject userInfo = server.store().find("accounts", "userId", "10001").getAsJsonObject("userInfo");
        assertTrue(settle(() -> !userInfo.get("headImgUrl").getAsString().isEmpty()));
        assertEquals(server.store().list("uploadedFiles").get(0).getAsJsonObject().get("path").getAsString(),
                userInfo.get("headImgUrl").getAsString());
    }

    @Test
    public void avatarFromAlbumUploadedAndCacheCleared() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        android.view.View panel = settings.findViewById(R.id.selectPicSourcePanel);
        settings.findViewById(R.id.btn_page_image).performClick();
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        // Album permissions are granted only after the panel is shown, and the panel must hide
        // once the picker is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.but_addpic).performClick();
        // The album button starts SelectImageActivity for result.
        android.content.Intent album = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(com.fennorix.teacher.business.common.camera.SelectImageActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(android.view.View.GONE, panel.getVisibility());

        // Writes a real 40x40 JPEG at quality 80 into the app's external files folder, so the path
        // handed back names a decodable image.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "head.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The album's answer is a String array under the "images" extra, holding that one path.
        shadowOf(settings).receiveResult(album, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("images", new String[]{picture.getAbsolutePath()}));
        com.google.gson.JsonObject userInfo = server.store().find("accounts", "userId", "10001").getAsJsonObject("userInfo");
        assertTrue(settle(() -> !userInfo.get("headImgUrl").getAsString().isEmpty()));
        assertEquals(server.store().list("uploadedFiles").get(0).getAsJsonObject().get("path").getAsString(),
                userInfo.get("headImgUrl").getAsString());

        // A file placed in the cache folder beforehand: mkdirs creates the folder if it is absent,
        // and createNewFile returning true shows the file did not exist yet.
        java.io.File cached = new java.io.File(com.fennorix.android.util.ABFileUtil.getCachePath(), "old.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The clean button must show the cleared label and delete that file.
        settings.findViewById(R.id.btn_page_clean).performClick();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.tv_clearCache).getVisibility());
        assertFalse(cached.exists());
    }
}
