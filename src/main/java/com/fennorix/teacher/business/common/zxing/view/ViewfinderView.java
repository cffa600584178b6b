/*
 * Paints the scanner overlay from the framing rectangle that CameraManager reports, then schedules
 * its own redraw of that rectangle every 20 ms, so the scan line keeps moving while a frame
 * exists. Candidate points come in from the decoder through addPossibleResultPoint. They are
 * passed to drawing under the view's lock and shown for one frame.
 */
package com.fennorix.teacher.business.common.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.business.common.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描框: darkens the preview outside the framing rectangle, draws its corners and a moving scan
 * line, and marks the points where a code may be.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF00C853;
    private static final int POINT_COLOR = 0xC0FFBD21;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
    /**
     * The value -1 lies above any frame top, so the first draw puts the line back at the top of
     * the frame.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        Rect frame = manager == null ? null : manager.getFramingRect();
        // With no manager or frame nothing is drawn and no redraw is scheduled, so the animation
        // stops until something invalidates the view again.
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four bands cover what lies above, left of, right of and below the frame. The side bands
        // end at frame.bottom + 1 and the bottom band starts there, so the bands meet.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // four corners
        float density = getResources().getDisplayMetrics().density;
        // Sizes follow screen density: at density 2 each bracket arm is 40 px long and 8 px thick.
        int length = (int) (20 * density);
        int thick = (int) (4 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // the scan line moves down the frame and starts again at its top
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        scanLineTop += (int) (3 * density);
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2, paint);

        List<ResultPoint> points;
        synchronized (this) {
            // Swapping in a fresh list under the lock lets the decoder keep adding points while
            // this draw walks the old batch.
            points = possibleResultPoints;
            possibleResultPoints = new ArrayList<ResultPoint>();
        }
        paint.setColor(POINT_COLOR);
        Rect previewFrame = manager.getFramingRectInPreview();
        if (previewFrame != null && previewFrame.width() > 0) {
            // Points are in preview coordinates. Example: a frame 600 px wide over a 300 px
            // preview frame gives a scale of 2, so x 10 lands at frame.left + 20. The same width
            // ratio also scales y.
            float scale = frame.width() / (float) previewFrame.width();
            for (ResultPoint point : points) {
                canvas.drawCircle(frame.left + point.getX() * scale, frame.top + point.getY() * scale,
                        3 * density, paint);
            }
        }
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** Redraws the finder, for a new scan. */
    public void drawViewfinder() {
        invalidate();
    }

    /** A point where the decoder sees part of a code; shown on the next frame. */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
    }
}
