/*
 * A process-wide singleton, made by init and fetched by get, that owns the Camera between
 * openDriver and closeDriver. requestPreviewFrame and requestAutoFocus each store a handler that
 * the camera's callback posts one message to and then clears. The framing rectangle is worked out
 * in screen pixels, scaled into the turned preview, and cut from each rotated frame by
 * buildLuminanceSource. The calls need the order init, openDriver, startPreview, requests,
 * stopPreview, closeDriver.
 */
package com.fennorix.teacher.business.common.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机: opens the back camera for a portrait preview, hands preview frames and focus events
 * to the decoding handlers, and knows the framing rectangle in which codes are looked for.
 */
public final class CameraManager {
    /**
     * Set once by init; get returns null until then.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point screenResolution;
    private Camera.Size previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Tracks whether startPreview ran, so requests are ignored outside a running preview and start
     * and stop are never repeated.
     */
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (previewHandler != null) {
                // width and height of the frame as the camera delivers it (landscape)
                previewHandler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data)
                        .sendToTarget();
                // Cleared so each request yields one message; the decode loop asks again for every
                // frame.
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // stopPreview clears this handler, so a focus result arriving after the preview
            // stopped posts nothing.
            if (autoFocusHandler != null) {
                // 每1.5秒对焦一次
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success), 1500L);
                autoFocusHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The first context wins; later calls keep it.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera and shows its preview on the surface, turned to portrait.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing, keeping its surface and preview
        // size.
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera, which is turned
            // into an IOException here.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Point screen = getScreenResolution();
            Camera.Parameters parameters = camera.getParameters();
            previewSize = findPreviewSize(parameters.getSupportedPreviewSizes(), screen);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
            // Only the displayed preview turns by 90 degrees; frames still arrive landscape, which
            // is why DecodeHandler rotates them.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Dropped so both rectangles are computed again after the next open.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is removed before stopping so no frame from the old preview
            // reaches a handler.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message: arg1 and arg2 are its width and
     * height, obj its YUV bytes.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Focuses, then sends the message to the handler 1.5 seconds later.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // a camera without focus keeps scanning without it
                autoFocusHandler = null;
            }
        }
    }

    /**
     * 扫描框 in screen pixels: a centred square of 5/8 of the screen's width.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = getScreenResolution();
            // A 1080x1920 screen gives side 675, left 202 and top 622, so Rect(202, 622, 877,
            // 1297); integer division drops the half pixels.
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in the portrait (turned) preview frame.
     */
    public Rect getFramingRectInPreview() {
        // Stays null until openDriver has set previewSize.
        if (framingRectInPreview == null && previewSize != null) {
            // With a 1080x1920 screen and a 1280x720 preview, the turned frame is 720x1280 and
            // Rect(202, 622, 877, 1297) scales to Rect(134, 414, 584, 864); multiplying before
            // dividing keeps precision.
            Rect rect = new Rect(getFramingRect());
            Point screen = getScreenResolution();
            // the turned frame is previewSize.height wide and previewSize.width high
            rect.left = rect.left * previewSize.height / screen.x;
            rect.right = rect.right * previewSize.height / screen.x;
            rect.top = rect.top * previewSize.width / screen.y;
            rect.bottom = rect.bottom * previewSize.width / screen.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The part of a portrait frame inside the framing rectangle, for the decoder.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The rectangle must lie inside width by height or the luminance source throws, and a null
        // rectangle before openDriver throws too; false leaves the image unmirrored.
        Rect rect = getFramingRectInPreview();
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    private Point getScreenResolution() {
        if (screenResolution == null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenResolution = new Point();
            // Read once and cached, so a later change of screen size or rotation is not seen.
            manager.getDefaultDisplay().getSize(screenResolution);
        }
        return screenResolution;
    }

    /** The preview size whose shape is closest to the (portrait) screen's. */
    private static Camera.Size findPreviewSize(List<Camera.Size> sizes, Point screen) {
        // Camera sizes are landscape, so the screen's long side over its short side is the ratio
        // compared. A 1080x1920 screen gives 1.78: 1280x720 and 1920x1080 both differ by 0,
        // 640x480 by 0.44, and the tie goes to the wider 1920x1080.
        float screenRatio = Math.max(screen.x, screen.y) / (float) Math.min(screen.x, screen.y);
        // sizes.get(0) throws on an empty list; otherwise the first size is the starting
        // candidate.
        Camera.Size best = sizes.get(0);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs(size.width / (float) size.height - screenRatio);
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
