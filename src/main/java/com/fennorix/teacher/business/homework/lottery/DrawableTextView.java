/*
 * Extends TextView with left, top and right compound drawables whose pixel sizes come from XML
 * attributes instead of the images' intrinsic sizes. init reads the drawables and sizes, onMeasure
 * applies the sizes as bounds, and onDraw attaches the drawables. The setters swap a drawable but
 * keep the sizes read in init.
 */
package com.fennorix.teacher.business.homework.lottery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennorix.teacher.R;

public class DrawableTextView extends TextView {

    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;

    /**
     * A side's sizes stay 0 when its drawable was absent from XML, because init reads them only
     * when the drawable exists.
     */
    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private int drawableTopWidth;
    private int drawableTopHeight;
    private int drawableRightWidth;
    private int drawableRightHeight;

    public int leftMargin;
    public int topMargin;


    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Reads the text_drawable styleable by index: 0, 3 and 6 are the left, right and top
        // drawables, each followed by its width and height.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.text_drawable);
        drawableLeft = typedArray.getDrawable(0);
        drawableRight = typedArray.getDrawable(3);
        drawableTop = typedArray.getDrawable(6);

        if (drawableLeft != null) {
            // A missing size defaults to 20dp converted to pixels, so a drawable given without a
            // size still gets a 20dp square.
            drawableLeftWidth = typedArray.getDimensionPixelOffset(1, dipToPx(context, 20));
            drawableLeftHeight = typedArray.getDimensionPixelOffset(2, dipToPx(context, 20));
        }
        if (drawableRight != null) {
            drawableRightWidth = typedArray.getDimensionPixelOffset(4, dipToPx(context, 20));
            drawableRightHeight = typedArray.getDimensionPixelOffset(5, dipToPx(context, 20));
        }
        if (drawableTop != null) {
            drawableTopWidth = typedArray.getDimensionPixelOffset(7, dipToPx(context, 20));
            drawableTopHeight = typedArray.getDimensionPixelOffset(8, dipToPx(context, 20));
        }
    }

    /**
     * dip转为PX
     */
    public int dipToPx(Context context, float dipValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to the
        // nearest pixel; e.g. 20dp at density 2.625 is 52.5 + 0.5 = 53.0, giving 53.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set here.
        // Without this the drawables keep their default empty bounds and show nothing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableTopWidth, drawableTopHeight);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reattaches the drawables on every draw, so a setter change followed by invalidate
        // reaches the screen; the bottom slot is always null.
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);
    }


    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    public void setDrawableLeft(int rs) {
        drawableLeft = getContext().getResources().getDrawable(rs);
        invalidate();
    }


    public void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
        invalidate();
    }

    public void setDrawableRight(int rs) {
        drawableRight = getContext().getResources().getDrawable(rs);
        invalidate();
    }


    /**
     * Sets the top drawable, the same as setDrawableTop(Drawable).
     */
    public void setDrawable(Drawable drawable) {
        this.drawableTop = drawable;
        invalidate();
    }

    public void setDrawableTop(int rs) {
        drawableTop = getContext().getResources().getDrawable(rs);
        invalidate();
    }

    public void setDrawableTop(Drawable drawableTop) {
        this.drawableTop = drawableTop;
        invalidate();
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
