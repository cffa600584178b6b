package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 可缩放的答案图片: the picture fits the view, pinching zooms it (1 to 4 times), a double tap
 * zooms to twice its size and back, a zoomed picture is dragged with one finger. A single tap
 * shows or hides the related views (the question's drag bar and its WebView) so the picture can
 * be seen whole.
 */
public class MZoomImageViewEvent extends ImageView {
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final Matrix matrix = new Matrix();
    /** Scale at which the picture fits the view; zoom is relative to it. */
    private float fitScale = 1.0f;
    private boolean fitted = false;
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private LinearLayout relatedLayout;
    private WebView relatedWebView;

    public MZoomImageViewEvent(Context context) {
        this(context, null);
    }

    public MZoomImageViewEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleRelatedViews();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getZoom() > 1.01f ? 1.0f : DOUBLE_TAP_SCALE;
                zoomBy(target / getZoom(), e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * The views that a single tap shows or hides together.
     */
    public void setRelatedViews(LinearLayout linearLayout, WebView webView) {
        this.relatedLayout = linearLayout;
        this.relatedWebView = webView;
    }

    private void toggleRelatedViews() {
        int visibility = relatedLayout != null && relatedLayout.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE;
        if (relatedLayout != null) {
            relatedLayout.setVisibility(visibility);
        }
        if (relatedWebView != null) {
            relatedWebView.setVisibility(visibility);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitted = false;
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !fitted) {
            fitImage();
        }
    }

    /** 图片居中并适应控件大小 */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        fitScale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((width - dw * fitScale) / 2, (height - dh * fitScale) / 2);
        setImageMatrix(matrix);
        fitted = true;
    }

    /** 当前放大倍数, 1 when the picture just fits */
    private float getZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X] / fitScale;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!fitted) {
            return;
        }
        float zoom = getZoom();
        float target = Math.max(1.0f, Math.min(MAX_SCALE, zoom * factor));
        matrix.postScale(target / zoom, target / zoom, focusX, focusY);
        keepInBounds();
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** A picture smaller than the view stays centred, a larger one leaves no gap at its edges. */
    private void keepInBounds() {
        RectF rect = getImageRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = getWidth() / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = getHeight() / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || !fitted) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        boolean zoomed = getZoom() > 1.01f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // 放大时由图片处理拖动, the pager does not turn the page
                getParent().requestDisallowInterceptTouchEvent(zoomed);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomed && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    RectF before = getImageRect();
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                    // At the picture's edge the pager may take the gesture over
                    if (getImageRect().left == before.left && event.getX() != lastX) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
