/*
 * Lets the user pick where an image comes from: the system camera, the in-app camera screen
 * CamearHomeWorkActivity, a multi-select gallery, or a paint board. Each choice starts a child
 * screen with its own request code: 1 for the gallery, 2 for either camera, 3 for the paint board.
 * onActivityResult repackages what that screen returns as a String array under "images", then
 * closes. The system-camera branch shares currentImagePath between the click that launches capture
 * and the result that reads it, so the path must be set before the capture starts.
 */
package com.fennorix.teacher.business.common.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.activity.PaintBoardActivity;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.business.util.StatusBarUtil;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class AddImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper limit passed on to SelectImageActivity under "count"; it defaults to 9 when the caller
     * omits the extra.
     */
    private int imageCount;                     //最多可选图片数量
    /**
     * Read from the extra spelled "camearType", so callers must use that exact key; any value
     * other than 1 or 2 makes the camera button do nothing after permissions are granted.
     */
    private int cameraType = 1;                 //1=系统拍照，2=作业相机拍照
    private String currentImagePath;            //当前拍照返回的图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_photo);
        findViewById(R.id.but_addcamera).setOnClickListener(this);
        findViewById(R.id.but_addpic).setOnClickListener(this);
        findViewById(R.id.but_cancel).setOnClickListener(this);
        findViewById(R.id.selectPicSourcePanel).setOnClickListener(this);
        findViewById(R.id.but_addpaintboard).setOnClickListener(this);
        imageCount = getIntent().getIntExtra("count", 9);
        cameraType = getIntent().getIntExtra("camearType", 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_addcamera:  // 拍照添加照片
                // Storage and camera permissions are requested together; the capture branch runs
                // only after AndPermission reports them granted, otherwise a toast is shown and
                // nothing is launched.
                AndPermission.with(this)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if(cameraType == 1){
                                    // 添加照片

                                    //照片动作
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    //存储照片的路径
                                    currentImagePath = AddImageUtils.nextJpgPath();
                                    //照片路径uri
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(currentImagePath)));
                                    //照片质量 1：高质量 0：低质量
                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                                    // The system camera writes the image to the file given as
                                    // EXTRA_OUTPUT rather than returning it in the result intent,
                                    // which is why the path is kept in a field for
                                    // onActivityResult.
                                    startActivityForResult(intent, 2);

                                }else if (cameraType == 2){
                                    // CamearHomeWorkActivity saves the photo itself and sends its
                                    // path back in the "path" extra, which onActivityResult reads
                                    // when cameraType is not 1.
                                    Intent intent = new Intent(AddImageActivity.this, CamearHomeWorkActivity.class);
                                    startActivityForResult(intent, 2);
                                }
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showToast("没有拍照权限，请检查手机权限");
                            }
                        })
                        .start();
                break;
            case R.id.but_addpic: // 添加本地图片
                Intent intent = new Intent(this, SelectImageActivity.class);
                intent.putExtra("count", imageCount);
                // onActivityResult reads the chosen paths from the "images" array of this screen's
                // result.
                startActivityForResult(intent, 1);
                break;
            case R.id.but_addpaintboard: // 添加画板
                Intent intentPaint = new Intent(this, PaintBoardActivity.class);
                startActivityForResult(intentPaint, 3);
                break;
            case R.id.but_cancel:
                finish();
                break;
            // Tapping the surrounding panel dismisses the picker the same way as the cancel
            // button.
            case R.id.selectPicSourcePanel:
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //读取本地相册回调
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            //选取的本地图片路径
            String[] imagesPath = data.getExtras().getStringArray("images");
            // The gallery result is copied into a fresh intent, so only the "images" array reaches
            // this activity's caller.
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", imagesPath);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        //画板返回图片
        if (requestCode == 3 && resultCode == RESULT_OK && null != data) {
            // Same forwarding as the gallery branch, reading the paint board's "images" array.
            String[] imagesPath = data.getExtras().getStringArray("images");
            Bundle bundle = new Bundle();
            bundle.putStringArray("images", imagesPath);

            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }

        // 拍照返回
        if (requestCode == 2 && resultCode == RESULT_OK) {

            // Only the system-camera path was fixed before launch; for any other type the path
            // comes from the result intent.
            if (cameraType != 1) {
                //作业相机拍照
                currentImagePath = data.getStringExtra("path");
            }

            // Wraps the single path as a one-element array; when StringUtil.isEmptyArray reports
            // it empty, an empty array is sent instead, so the caller gets a non-null "images"
            // array either way.
            String[] currentPaths = new String[1];
            currentPaths[0] = currentImagePath;
            currentPaths = !StringUtil.isEmptyArray(currentPaths) ? currentPaths : new String[0];

            // The captured path is handed to AddImageUtils.addTempFile before it is returned.
            AddImageUtils.addTempFile(currentImagePath);

            Bundle bundle = new Bundle();
            bundle.putStringArray("images", currentPaths);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

        }

        // Runs for every result, including cancellation, so the picker never stays open after a
        // child screen returns; when no branch matched, the caller gets the default cancelled
        // result.
        finish();
    }
}
