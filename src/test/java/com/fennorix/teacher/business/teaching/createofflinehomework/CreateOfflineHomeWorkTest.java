/*
 * Creates an offline homework through its screen and checks what reaches the server and what its
 * info page shows. The user is saved directly instead of through the login screen. The test walks
 * the validation dialogs for an empty title and empty content. It then attaches one camera photo
 * by passing results by hand from the camera to the image picker activity to the create screen.
 * The homework stored on the server supplies the id that opens the info page.
 */
package com.fennorix.teacher.business.teaching.createofflinehomework;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennorix.teacher.AppTest;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.fennorix.teacher.business.login.AppUserConstant;
import com.fennorix.teacher.business.login.LoginBusiness;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline homework: its title and content checks, then created on the server. */
public class CreateOfflineHomeWorkTest extends AppTest {

    @Test
    public void offlineHomeworkIsCreatedWithItsText() throws Exception {
        // Saving a user session directly skips the login screen. The calls that follow are made
        // after the save so that the app's start-up runs with this user in place.
        Token.saveAppUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"userInfo\":{\"userId\":10001,"
                + "\"sessionToken\":\"stub-session-10001\",\"trueName\":\"王芳\"}}", LoginBusiness.class));
        AppUserConstant.resetCurrentUser();
        ((PsdApplication) RuntimeEnvironment.getApplication()).onCreate();
        loadServiceList();
        // The subject id goes in as a string, yet the server record holds it as the number 10011.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateOfflineHomeWorkActivity.class)
                .putExtra("subjectId", "10011").putExtra("subjectName", "数学");
        CreateOfflineHomeWorkActivity activity = Robolectric.buildActivity(CreateOfflineHomeWorkActivity.class, start).setup().get();
        TextView title = activity.findViewById(R.id.et_title);
        TextView content = activity.findViewById(R.id.et_content);

        // Clearing the title first checks the title rule before the content rule.
        title.setText("");
        activity.findViewById(R.id.ll_right_feature).performClick();
        // These refusals come as alert dialogs, not toasts, so the latest dialog's message is
        // read.
        assertEquals("作业标题不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        title.setText("口算练习");
        activity.findViewById(R.id.ll_right_feature).performClick();
        assertEquals("请输入作业描述或添加图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        content.setText("完成口算卡第3页");
        // A photo taken with the camera (拍照) goes up with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker is started for a result, so its intent is taken from the results queue and
        // used to build the picker activity.
        activity.openImagePicker();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity source = Robolectric.buildActivity(com.fennorix.teacher.business.common.camera.AddImageActivity.class, picker).setup().get();
        source.findViewById(R.id.but_addcamera).performClick();
        Intent camera = shadowOf(source).getNextStartedActivityForResult().intent;
        // Permissions were granted beforehand, so the camera button must not show the refusal
        // toast.
        assertNotEquals("没有拍照权限，请检查手机权限", ShadowToast.getTextOfLatestToast());
        takePhoto(camera);
        // The camera result is delivered with no data intent, after the photo has been produced
        // for that intent.
        shadowOf(source).receiveResult(camera, Activity.RESULT_OK, null);
        // The picker finishes as soon as it has the photo, leaving its result code and intent to
        // read.
        assertTrue(source.isFinishing());
        // The picker's result is handed on to the create screen by hand, which is what attaches
        // the image before sending.
        shadowOf(activity).receiveResult(picker, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
        activity.findViewById(R.id.ll_right_feature).performClick();
        // The server record is looked up by title, and waiting until it appears covers the
        // asynchronous upload and create.
        assertTrue(settle(() -> server.store().find("homeworks", "name", "口算练习") != null));
        JsonObject homework = server.store().find("homeworks", "name", "口算练习");
        assertEquals("完成口算卡第3页", homework.get("homeworkDescribe").getAsString());
        assertEquals(10011, homework.get("subjectId").getAsInt());
        // Exactly one image URL shows that the single photo was uploaded and linked.
        assertEquals(1, homework.getAsJsonArray("imgUrlList").size());

        // Its info page: title, description and the picture.
        Intent info = new Intent(RuntimeEnvironment.getApplication(), OfflineHomeWorkInfoActivity.class)
                .putExtra("homeWorkId", homework.get("homeworkId").getAsString());
        OfflineHomeWorkInfoActivity page = Robolectric.buildActivity(OfflineHomeWorkInfoActivity.class, info).setup().get();
        TextView name = page.findViewById(R.id.tv_homework_name);
        // The info page loads asynchronously, so the title is waited for before the other fields
        // are checked.
        assertTrue(settle(() -> "口算练习".equals(name.getText().toString())));
        assertEquals("完成口算卡第3页", ((TextView) page.findViewById(R.id.tv_homework_content)).getText().toString());
        // One grid cell per picture.
        assertEquals(1, ((android.widget.GridView) page.findViewById(R.id.gv_notice_image)).getAdapter().getCount());
    }
}
