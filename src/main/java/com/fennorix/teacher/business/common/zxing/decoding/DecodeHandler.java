/*
 * Runs on the decode thread's looper: DECODE carries one landscape frame with its width and
 * height, and QUIT ends the looper. Each frame is rotated, cut to the framing rectangle through
 * CameraManager and decoded with a reader set from the thread's hints. One result message goes
 * back, unless the screen has no handler.
 */
package com.fennorix.teacher.business.common.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes one preview frame at a time on the decode thread and reports the outcome to the
 * CaptureActivityHandler.
 */
final class DecodeHandler extends Handler {
    private final QRCodeActivity activity;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(QRCodeActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == CaptureActivityHandler.QUIT) {
            Looper.myLooper().quit();
        }
    }

    /**
     * Turns the landscape frame to portrait, looks for a code inside the framing rectangle and
     * sends DECODE_SUCCEEDED (with the result and a picture of the code) or DECODE_FAILED.
     */
    private void decode(byte[] data, int width, int height) {
        // Only width*height bytes are copied, the Y plane at the front of the frame, which is all
        // the luminance source reads.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixel at column x, row y moves to row x, column height-1-y of a frame height
                // pixels wide, a clockwise quarter turn; with width 4 and height 2, the pixel at x
                // 0, y 0 lands at index 1.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int portraitWidth = height;
        int portraitHeight = width;
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = CameraManager.get().buildLuminanceSource(rotated, portraitWidth, portraitHeight);
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } catch (RuntimeException e) {
            // a frame of another size than expected
        } finally {
            // Runs on every path so reader state never carries into the next frame.
            multiFormatReader.reset();
        }
        Handler target = activity.getHandler();
        // With no handler on the screen side the frame goes unanswered and no further frame is
        // requested.
        if (target == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(target, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
            // source is set here, since a result can only come from decoding it.
            int[] pixels = source.renderThumbnail();
            message.getData().putParcelable(CaptureActivityHandler.BARCODE_BITMAP,
                    Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
                            Bitmap.Config.ARGB_8888));
            message.sendToTarget();
        } else {
            Message.obtain(target, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
