/*
 * Drives scanning on the screen's thread as a small state machine. In PREVIEW it has CameraManager
 * send a frame to the decode thread and focus the camera; DECODE_FAILED asks for the next frame
 * and AUTO_FOCUS focuses again. DECODE_SUCCEEDED moves to SUCCESS and passes the result and
 * thumbnail to handleDecode, while DONE, set by quitSynchronously, ends both loops.
 */
package com.fennorix.teacher.business.common.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * Runs the scanning on the screen's thread: keeps the preview focused, hands frames to the
 * decode thread until one holds a code, and then gives the result to the screen.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Message codes shared with DecodeHandler, which answers DECODE and QUIT and sends back the
     * two results.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QRCodeActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(QRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode, which acts only from SUCCESS, begin
        // the first round.
        state = State.SUCCESS;
        // 开始预览和解码
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // focus again while scanning
                if (state == State.PREVIEW) {
                    // The focus loop stops by itself once state leaves PREVIEW, after a success or
                    // a quit.
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // No new frame is requested here, so decoding stops after the first result.
                state = State.SUCCESS;
                Bitmap barcode = message.getData() == null ? null
                        : (Bitmap) message.getData().getParcelable(BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case DECODE_FAILED:
                // try the next frame
                state = State.PREVIEW;
                // getHandler may block until the decode thread has made its handler.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread and waits for the thread to end.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // QUIT makes DecodeHandler quit the decode thread's looper, which ends its run.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // Waits at most half a second; quitting then goes on whether or not the thread has
            // ended.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results posted before the thread stopped are dropped, so the screen gets none after
        // quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
