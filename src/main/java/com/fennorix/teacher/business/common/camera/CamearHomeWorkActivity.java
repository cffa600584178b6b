/*
 * Runs a full-screen camera preview for taking one photo and returns the saved file's path to the
 * caller in the "path" extra. onCreate checks CameraManager, wires the shutter and cancel views,
 * and registers this class as the SurfaceHolder callback. surfaceCreated then opens and configures
 * the camera, and surfaceDestroyed releases it. A shutter press calls takePicture; pictureCallback
 * compresses the JPEG to a new path from AddImageUtils.nextJpgPath, sets the result and finishes.
 * An orientation listener keeps the portrait flag current, which picks both the visible button set
 * and whether the picture is rotated, while pinch gestures step the zoom level by one.
 */
package com.fennorix.teacher.business.common.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fennorix.android.util.ABImageProcess;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * class explain：作业拍照页面
 */
public class CamearHomeWorkActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceView surfaceView;            //相机预览界面
    private ImageView homeworkTextView;         //相机字样（竖屏）
    private ImageView homeworkTextViewHorizontal;         //相机字样（横屏）
    private SurfaceHolder surfaceHolder;        //相机预览层
    private ImageButton shootButton;            //快门（竖屏）
    private ImageButton shootButtonHorizontal;  //快门（横屏）

    private ImageView cancelButton;                 //返回(竖屏)
    private ImageView cancelButtonHorizontal;       //返回(横屏)
    private OrientationEventListener orientationListener;
    /**
     * Written by the orientation listener and read by updateButtonVisibility and pictureCallback;
     * it starts true, so the upright layout shows until the first orientation event.
     */
    private Boolean portrait = true;

    /**
     * Starts at 0, and a scaled factor of 0 or more counts as zooming in, so the first onScale
     * compares against 0 and steps zoom up.
     */
    private float lastScaleFactor;                          //上次值
    private int zoomLevel;                                  //缩放级别(默认为0)
    private Camera camera;

    private ScaleGestureDetector scaleDetector = null;      //多指缩放手势监听器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If CameraManager.get() still returns null after init, the screen toasts and finishes
        // without inflating a layout, so none of the view fields or listeners are set up on that
        // path.
        CameraManager.init(getApplicationContext());
        if(CameraManager.get() == null){
            showToast("未获得相机权限,请您先打开设置，开启学途的手机权限");
            finish();
        }else {
            setContentView(R.layout.activity_camear_home_work);
            zoomLevel = 0;
            scaleDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
            //预览view，获取surfaceholder，监听surfasce的状态
            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            shootButton = (ImageButton) findViewById(R.id.imgbtn_shoot);
            shootButtonHorizontal = (ImageButton) findViewById(R.id.imgbtn_shoot_h);
            cancelButton = (ImageView) findViewById(R.id.btn_cancel_camera);
            cancelButtonHorizontal = (ImageView) findViewById(R.id.btn_cancel_camera_h);
            homeworkTextView = (ImageView) findViewById(R.id.img_homework_camear_txt);
            homeworkTextViewHorizontal = (ImageView) findViewById(R.id.img_homework_camear_txt_h);
            cancelButton.setOnClickListener(this);
            cancelButtonHorizontal.setOnClickListener(this);
            shootButtonHorizontal.setOnClickListener(this);
            shootButton.setOnClickListener(this);
            // Called before any orientation event arrives, so the portrait set of views shows
            // first.
            updateButtonVisibility();
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            // Only the surface callbacks are registered here; the camera itself is opened in
            // surfaceCreated once the surface exists.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            startOrientationListener();
        }
    }

    /**
     * surface准备好了,初始化相机，开启预览
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The null check means a camera already held is not opened again; surfaceDestroyed clears
        // the field so the next surface gets a fresh camera.
        Camera c = camera;
        try {
            if (c == null) {
                // Camera.open() with no id opens the first back-facing camera and returns null
                // when there is none; the exception that null causes on the next call, like any
                // failure in this block, ends in the catch that toasts and finishes.
                camera = Camera.open();
                camera.setPreviewDisplay(surfaceHolder);    //绑定预览surfaceview
                Camera.Parameters params = camera.getParameters();
                // Continuous picture focus is set only when the device lists it; otherwise the
                // default focus mode stays.
                if (params.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                //设置jpge图片质量
                params.setJpegQuality(100);
                //选取宽度最大的图片尺寸
                int tempSize = 0;
                int tempIndex = 0;
                final List<Camera.Size> listPic = params.getSupportedPictureSizes();
                // Keeps the index of the first size with the largest width; widths 640, 1920,
                // 1280, 1920 give index 1, since a later equal width fails the strict less-than
                // test.
                for (int i = 0; i < listPic.size(); i++) {
                    if (tempSize < listPic.get(i).width) {
                        tempIndex = i;
                        tempSize = listPic.get(i).width;
                    }
                }
                final Camera.Size destSize = listPic.get(tempIndex);
                params.setPictureSize(destSize.width, destSize.height);

                //停止自动对焦
                camera.cancelAutoFocus();
                // All changes so far were made to a Parameters copy and take effect only with this
                // call, made before the preview starts.
                camera.setParameters(params);
                camera.startPreview();
                // Run after the preview starts, so the preview is turned to match the display's
                // current rotation.
                setCameraDisplayOrientation();
            }
        } catch (Exception e) {
            //提示打开手机权限
            showToast("未获得相机权限,请您先打开设置，开启学途的手机权限");
            finish();
            e.printStackTrace();
        }
    }
    /**
     * Finds the first back-facing camera, falling back to id 0 when none is back-facing, then
     * combines that camera's mounting angle with the display rotation in degrees to get the
     * preview rotation.
     */
    public void setCameraDisplayOrientation() {
        if (camera != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int cameraId = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            int degrees = 0;
            WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera case, reached only through the id 0 fallback: the preview is
                // mirrored, so the angle is added, then negated; mounted at 270 with ROTATION_0
                // gives 270, then (360 - 270) % 360 = 90.
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                // Back camera case: mounted at 90 with the display at ROTATION_90 gives (90 - 90 +
                // 360) % 360 = 0; the +360 keeps the result from going negative, e.g. 90 with
                // ROTATION_270 gives 180.
                result = (info.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        }
    }
    /**
     * surface的size发生变了的时候回调
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * surface销毁的时候调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                // Stopping the preview, releasing the camera and nulling the field let
                // surfaceCreated open the camera again; exceptions thrown here are swallowed.
                camera.stopPreview();
                camera.release(); // 释放相机资源
                camera = null;
            }
            surfaceView = null;
        }catch (Exception e){

        }
    }

    //////////////OnClick事件START//////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_shoot:
            case R.id.imgbtn_shoot_h:
                //取消拍照按钮
                shootButton.setEnabled(false);
                shootButtonHorizontal.setEnabled(false);
                //获取图片后进行处理
                if (camera != null) {
                    camera.takePicture(null, null, pictureCallback);
                }
                break;
            case R.id.btn_cancel_camera:
            case R.id.btn_cancel_camera_h:
                //返回
                finish();
                break;
            default:
                break;
        }
    }
    //////////////OnClick事件END//////////////////////

    //////////////////手势监听器START///////////////////
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Only the direction of change matters: each event moves zoom by exactly one step.
            // Detector factors 1.05 then 1.02 become 0.35 then 0.34 and step zoom down.
            float scaleFactor = detector.getScaleFactor() / 3;
            Camera.Parameters params = camera.getParameters();
            int maxZoom = params.getMaxZoom();
            int count = scaleFactor < lastScaleFactor ? -1 : 1;

            zoomLevel += count;
            // Clamped to 0..maxZoom; on a device whose max zoom is 0 the level stays 0 whatever
            // the gesture.
            if (zoomLevel >= maxZoom) {
                zoomLevel = maxZoom;
            }
            if (zoomLevel <= 0) {
                zoomLevel = 0;
            }

            lastScaleFactor = scaleFactor;

            applyZoom(zoomLevel);
            // Returning false leaves the event unconsumed, so the detector keeps measuring the
            // factor from the gesture start instead of from the previous event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that reach the activity go only to the pinch detector.
        return scaleDetector.onTouchEvent(event);
    }

    private void applyZoom(int value) {
        Camera.Parameters params = camera.getParameters();
        params.setZoom(value);
        camera.setParameters(params);
    }
    ///////////////////手势监听器END///////////////////////

    /**
     * 相机拍照回调
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                // Each capture gets a new path; in portrait the bytes are rotated by 90 before
                // saving, in landscape they are saved unrotated, both with the fixed arguments
                // 712f, 960f and 120.
                String path = AddImageUtils.nextJpgPath();
                if(!portrait){
                    ABImageProcess.compressAndSave(bytes,path,712f,960f, 120);
                }else{
                    ABImageProcess.compressRotateAndSave(bytes, path, 712f, 960f, 120, 90);
                }
                Intent intent = new Intent();
                // AddImageActivity reads this "path" extra when its camera type is 2.
                intent.putExtra("path",path);
                setResult(RESULT_OK,intent);
                // This camera parameter shadows the field but is the camera that took the picture;
                // the preview is restarted because taking a picture stops it, and then the screen
                // finishes.
                camera.stopPreview();
                camera.startPreview();
                finish();
            } catch (Exception e) {
                // On failure no result is set and the screen stays open, while the finally block
                // still re-enables both shutters so the user can try again.
                e.printStackTrace();
            }
            finally {
                shootButton.setEnabled(true);
                shootButtonHorizontal.setEnabled(true);
            }
        }
    };

    /**
     * Shows exactly one view of each portrait/landscape pair: the shutter, the cancel button and
     * the caption image.
     */
    private void updateButtonVisibility() {
        if (portrait) {
            shootButton.setVisibility(View.VISIBLE);
            shootButtonHorizontal.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButtonHorizontal.setVisibility(View.GONE);
            homeworkTextView.setVisibility(View.VISIBLE);
            homeworkTextViewHorizontal.setVisibility(View.GONE);
        } else {
            shootButton.setVisibility(View.GONE);
            shootButtonHorizontal.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            cancelButtonHorizontal.setVisibility(View.VISIBLE);
            homeworkTextView.setVisibility(View.GONE);
            homeworkTextViewHorizontal.setVisibility(View.VISIBLE);

        }

    }

    private void startOrientationListener() {
        orientationListener =  new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int rotation) {
                // Angles near 0 or 180 count as portrait and near 90 or 270 as landscape; e.g. 100
                // gives landscape, 200 gives portrait. The listener reports -1 when the device
                // lies flat, which matches neither branch, so the flag keeps its last value.
                if (rotation >= 0 && rotation <= 45 || rotation >= 315 || (rotation >= 135 && rotation <= 225)) {
                    portrait = true;
                } else if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
                    portrait = false;
                }
                // Runs on every orientation event, even when the flag did not change.
                updateButtonVisibility();
            }
        };
        orientationListener.enable();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early finish in onCreate, where the listener is never created.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }
}
