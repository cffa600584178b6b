package com.sevenheaven.iosswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for iosswitch's ShSwitchView (com.sevenheaven.iosswitch, not served by any registry):
 * an on/off switch, off at first, that each tap turns over. It draws a rounded track, green when
 * on and grey when off, with a white knob at the right or left end.
 */
public class ShSwitchView extends View {
    private static final int ON_COLOR = 0xff4cd864;
    private static final int OFF_COLOR = 0xffe3e3e3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Turns over at once, with no animation and no state-change listener told, unlike the
        // library switch, whose knob slides across.
        on = !on;
        invalidate();
        return super.performClick();
    }

    public boolean isOn() {
        return on;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = h / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(0xffffffff);
        float cx = on ? track.right - r : track.left + r;
        canvas.drawCircle(cx, track.centerY(), r * 0.85f, paint);
    }
}
