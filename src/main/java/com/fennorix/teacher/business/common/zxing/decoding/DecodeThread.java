/*
 * Builds the decoding hints, then on start prepares a looper, makes the DecodeHandler and loops
 * over its messages until QUIT. Other threads get the handler through getHandler, which waits on a
 * latch until run has made it.
 */
package com.fennorix.teacher.business.common.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.fennorix.teacher.business.myinfo.qrcode.QRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the camera preview is not held up.
 */
final class DecodeThread extends Thread {
    private final QRCodeActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(final QRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // With no formats given, only QR codes are looked for.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Called on the decode thread during decoding; it passes candidate points to the
        // viewfinder.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                activity.getViewfinderView().addPossibleResultPoint(point);
            }
        });
    }

    Handler getHandler() {
        try {
            // Blocks until run counts the latch down, so call it only after start; after an
            // interrupt it returns the handler as it is, which may still be null.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
