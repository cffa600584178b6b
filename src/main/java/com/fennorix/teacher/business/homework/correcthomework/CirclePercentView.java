/*
 * Draws a ring, an arc that sweeps the given fraction of a full circle, and the rounded-up
 * percentage centred inside with a smaller percent sign. setCountPercent stores both the display
 * number and the arc angle, then schedules a redraw. onMeasure derives the centre and radius from
 * the offered size, and onDraw combines those values with the four paints built in the
 * two-argument constructor.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 百分比图形
 */
public class CirclePercentView extends View {

    /** 画笔 */
    private Paint ringPaint;        // 正常
    private Paint arcPaint;
    private Paint textPaint;
    private Paint unitPaint;

    /** 半径 */
    private float radius;

    /**
     * Whole-number percentage shown in the centre. It is kept as a float, so it prints with a
     * trailing ".0".
     */
    private float percent = 0;

    /** 开始角度 */
    private float startAngle = 0;
    /** 经过角度 */
    private float sweepAngle;
    /** 圆心坐标 */
    private float centerX;
    private float centerY;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    /**
     * Paints are created here, so both XML inflation and the one-argument constructor, which
     * delegates to this one, get them.
     */
    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();

    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        //正常情况的环
        canvas.drawCircle(centerX, centerY, radius - 10, ringPaint);
        // The ring and the arc share the same box, inset 10 px from the radius, so the coloured
        // arc lies exactly on top of the ring.
        RectF rect = new RectF();
        rect.set(centerX - radius + 10, centerY - radius + 10, centerX + radius - 10, centerY + radius - 10);
        // Sweep starts at angle 0, the three o'clock position, and runs clockwise; useCenter false
        // keeps it an open stroke rather than a pie wedge.
        canvas.drawArc(rect, startAngle, sweepAngle, false, arcPaint);

        float numWidth = textPaint.measureText(percent+"");
        // ascent is negative, so this sum is minus the glyphs' net height; subtracting half of it
        // from centerY lowers the baseline so the digits sit vertically centred.
        float fontHeight = textPaint.descent() + textPaint.ascent();

        // Number and sign are placed as one group: the group starts half its combined width left
        // of the centre, and the sign begins right where the number's width ends.
        float percentWidth = unitPaint.measureText("%");
        //绘制百分比
        canvas.drawText(percent + "", centerX - (numWidth + percentWidth) / 2, centerY - fontHeight / 2, textPaint);
        //绘制百分号
        canvas.drawText("%", centerX - (percentWidth + numWidth) / 2 + numWidth, centerY - fontHeight / 2, unitPaint);
    }

    /**
     * Takes a fraction of the whole, where 1.0 means the full circle.
     */
    public void setCountPercent(double countPercent){
        // Example: 0.375 moves to 37.5, CEILING rounds it to 38, and the sweep becomes 0.375 × 360
        // = 135 degrees.
        percent = BigDecimal.valueOf(countPercent).movePointRight(2).setScale(0, RoundingMode.CEILING).floatValue();
        sweepAngle = (float) (countPercent*360);
        // postInvalidate allows this call from a thread other than the UI thread.
        postInvalidate();
    }


    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Ring and arc use the same stroke width, so the arc fully covers the ring along its
        // sweep; the dimension is truncated to whole pixels.
        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#0099ff"));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth((int) getResources().getDimension(R.dimen.DIMEN_5PX));

        arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor("#2bc8a0"));
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth((int) getResources().getDimension(R.dimen.DIMEN_5PX));

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#0099ff"));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((int) getResources().getDimension(R.dimen.DIMEN_18PX));

        unitPaint = new Paint();
        unitPaint.setColor(Color.parseColor("#0099ff"));
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setTextSize((int) getResources().getDimension(R.dimen.DIMEN_12PX));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Whatever the measure mode, the view takes the full offered size. The radius is half the
        // width alone, with integer division, so a width of 301 gives a radius of 150.
        centerX = widthSize / 2;
        centerY = heightSize / 2;
        radius = widthSize / 2;
        setMeasuredDimension(widthSize, heightSize);
    }
}
