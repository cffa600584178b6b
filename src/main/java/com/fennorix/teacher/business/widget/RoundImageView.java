/*
 * CircleImageView with an optional ring. loadImage hands the view to Universal Image Loader with
 * LoaderImage.userOptions. After setBorderOutsideColor, each onDraw paints the circular picture
 * first and then a stroked circle on top of it.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.fennorix.teacher.business.util.LoaderImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形头像: a head image drawn as a circle (as CircleImageView) that loads itself from an
 * address, with a ring of the outside border colour once one is set (e.g. to mark the selected
 * student).
 */
public class RoundImageView extends CircleImageView {
    private static final float BORDER_DP = 2f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Once true, nothing in this class sets it back.
     */
    private boolean drawBorder = false;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the head picture at url, with the default head while loading or without one. */
    public void loadImage(String url) {
        ImageLoader.getInstance().displayImage(url, this, LoaderImage.userOptions);
    }

    /** Colour of the ring around the picture, like "#0099ff". */
    public void setBorderOutsideColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, before
        // drawBorder changes.
        borderPaint.setColor(Color.parseColor(color));
        drawBorder = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            float stroke = BORDER_DP * getResources().getDisplayMetrics().density;
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            // Half the stroke is taken off the radius so the ring lies inside the circle's edge:
            // at density 3 the stroke is 6 px, and a 100 px circle gets radius 50 - 3 = 47.
            float radius = Math.min(width, height) / 2f - stroke / 2f;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(stroke);
            canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, borderPaint);
        }
    }
}
