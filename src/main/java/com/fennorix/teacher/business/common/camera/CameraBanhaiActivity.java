/*
 * Shows a full-screen, title-less camera preview that keeps the screen on, takes one picture and
 * returns the saved file path in the "path" extra; BufferCameraActivity starts it and forwards
 * that result. onCreate checks CameraManager and sets up the layout, zoom detector and shutter.
 * onResume registers the surface callback and starts an orientation listener, and onPause disables
 * that listener. surfaceCreated opens and configures the camera, surfaceDestroyed releases it, and
 * pictureCallback saves the shot, sets the result and finishes.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.fennorix.android.util.ABImageProcess;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.fennorix.teacher.business.util.AddImageUtils;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

import java.util.List;

/**
 * class explain：自定义camera
 * 包含事件：创建，执行，销毁，相机预览期间surface事件
 */
public class CameraBanhaiActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener {

    /**
     * Set true by the orientation listener at angles near 0 or 180 and false near 90 or 270; while
     * true, pictureCallback rotates the saved image by 90. It starts false, so a picture taken
     * before the first orientation event is saved unrotated.
     */
    private Boolean rotated90 = false;
    private OrientationEventListener orientationListener;

    ///////////拍照参数START//////////
    private Camera camera;                                  //相机引擎
    private int cameraFacing = 1;                           //相机类型
    ////////////拍照参数END/////////////

    //////////预览视图及按钮START.////////////
    private SurfaceHolder surfaceHolder;        //相机预览层
    private SurfaceView surfaceView;            //相机预览界面
    private ImageButton shootButton;            //快门
    //////////预览视图及按钮END.////////////

    //////////缩放START//////////////////
    private float lastScaleFactor;                          //上次值
    private int zoomLevel;                                  //缩放级别(默认为0)
    //////////缩放END/////////////////

    private String imagePath = "";
    private ScaleGestureDetector scaleDetector = null;      //多指缩放手势监听器

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the holder stored here is the one surfaceCreated binds the preview
        // to, and surfaceDestroyed clears it again.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // A new listener is created and enabled on each resume; onPause disables only the current
        // one.
        startOrientationListener();

    }
    @Override
    protected void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager.init(getApplicationContext());
        // If CameraManager.get() stays null after init, the screen toasts and finishes without a
        // layout, leaving surfaceView and shootButton unset.
        if(CameraManager.get() == null){
            showToast("未获得相机权限,请您先打开设置，开启学途的手机权限");
            finish();
        }else {
            // The window feature and flags are set before setContentView, which
            // requestWindowFeature requires; the keep-screen-on flag stops the display dimming
            // during preview.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_camera);
            zoomLevel = 0;
            scaleDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
            surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
            shootButton = (ImageButton) findViewById(R.id.imgbtn_shoot);
            setViewClickListener(R.id.btn_cancel_camera, this);
            shootButton.setOnClickListener(this);
        }
    }

    ///////////OnClick_START///////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_shoot:
                //获取图片后进行处理
                shootButton.setEnabled(false);
                if (camera != null) {
                    camera.takePicture(null, null, pictureCallback);
                }
                break;
            case R.id.btn_cancel_camera:
                finish();
                break;
            default:
                break;
        }
    }
    ///////////OnClick_END///////////////////

    //////////////////手势监听器START///////////////////
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scaled by a third and compared with the previous value only for direction; detector
            // factors 1.02 then 1.08 become 0.34 then 0.36 and step zoom up by one.
            float scaleFactor = detector.getScaleFactor() / 3;
            Camera.Parameters params = camera.getParameters();
            int maxZoom = params.getMaxZoom();
            int count = scaleFactor < lastScaleFactor ? -1 : 1;

            zoomLevel += count;
            // Clamped to 0..maxZoom, so with a max zoom of 5, repeated pinching out stops at 5.
            if (zoomLevel >= maxZoom) {
                zoomLevel = maxZoom;
            }
            if (zoomLevel <= 0) {
                zoomLevel = 0;
            }

            lastScaleFactor = scaleFactor;

            applyZoom(zoomLevel);
            // Returning false keeps the detector measuring from the gesture start instead of
            // resetting on each event.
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

        return scaleDetector.onTouchEvent(event);
    }

    private void applyZoom(int value) {
        // Reads the current parameters each time, so only the zoom value changes when they are
        // written back.
        Camera.Parameters params = camera.getParameters();
        params.setZoom(value);
        camera.setParameters(params);
    }
    ///////////////////手势监听器END///////////////////////

    /**
     * surface的size发生变了的时候回调
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * surface准备好了,初始化相机，开启预览
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera is opened only when none is held; the preview is bound to the surfaceHolder
        // field set in onResume rather than to the holder argument.
        Camera c = camera;
        try {
            if (c == null) {
                camera = Camera.open();
                camera.setPreviewDisplay(surfaceHolder);    //绑定预览surfaceview
                Camera.Parameters params = camera.getParameters();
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
                // Picks the first size with the largest width; widths 1280, 4000, 3000 select
                // index 1.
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
                // Parameters are applied before startPreview, and the display orientation is set
                // right after so the preview matches the current screen rotation.
                camera.setParameters(params);
                camera.startPreview();
                setCameraDisplayOrientation();
            }
        } catch (Exception e) {
            //提示打开手机权限
            showToast("未获得相机权限,请您先打开设置，开启学途的手机权限");
            // Any failure while opening or configuring, including Camera.open() returning null on
            // a device without a back camera, ends here with a toast and finish.
            finish();
            e.printStackTrace();
        }
    }
    /**
     * Uses the mounting angle of the first back-facing camera, or of id 0 when none is
     * back-facing, together with the display rotation; e.g. a back camera at 90 with ROTATION_270
     * gives (90 - 270 + 360) % 360 = 180.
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
                // A front camera's preview is mirrored, so its angle is added and then negated:
                // 270 with ROTATION_90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);
        }
    }

    /**
     * surface销毁的时候调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // Releasing and nulling the camera lets the next surfaceCreated open it again; the
                // holder is cleared too and set again by onResume, and exceptions are swallowed.
                camera.stopPreview();
                camera.release(); // 释放相机资源
                camera = null;
            }
            surfaceHolder = null;
        }catch (Exception e){

        }
    }

    ///////////相机事件START///////////////////

    /**
     * 相机拍照回调
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                // Saves to a new path; with rotated90 set the image is rotated by 90 first,
                // otherwise it is saved as is, both with the fixed arguments 712f, 960f and 120.
                String path = AddImageUtils.nextJpgPath();
                if(rotated90){
                    ABImageProcess.compressRotateAndSave(bytes, path, 712f, 960f, 120, 90);
                }else {
                    ABImageProcess.compressAndSave(bytes, path, 712f, 960f, 120);
                }
                Intent intent = new Intent();
                // BufferCameraActivity forwards this intent unchanged to its own caller.
                intent.putExtra("path",path);
                setResult(RESULT_OK,intent);
                // This camera parameter is the camera that took the picture; the preview is
                // restarted because taking a picture stops it, and then the screen finishes.
                camera.stopPreview();
                camera.startPreview();
                finish();
            } catch (Exception e) {
                // On failure only the stack trace is printed: no result is set and the screen
                // stays open.
                e.printStackTrace();
            }
        }
    };
    ///////////相机事件END///////////////////
    private void startOrientationListener() {
        orientationListener =  new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                //检查预览角度
                if (rotation >= 0 && rotation <= 45 || rotation >= 315 || (rotation >= 135 && rotation <= 225)) {
                    // 0 to 45, 135 to 225 and 315 or more set the flag true; 46 to 134 and 226 to
                    // 314 set it false; -1, reported when the device lies flat, changes nothing.
                    rotated90 = true;
                } else if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315)) {
                    rotated90 = false;
                }
            }
        };
        orientationListener.enable();
    }
}
