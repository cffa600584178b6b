/*
 * Draws a vertical bar: it fills the view with the grade_no_gray color, outlines it in that same
 * color, then paints a grade_number_green rectangle from the top edge down to a height
 * proportional to the stored percent. onMeasure caches the drawable extent, setProgress stores the
 * percent and schedules a redraw, and onDraw reads both.
 */
package com.fennorix.teacher.business.myinfo.honor.grade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.R;

public class VerticalProgressBar extends View {

    private int drawWidth; // 指定控件宽

    private int drawHeight; // 指定控件高

    private int progressColor = Color.rgb(55, 200, 255); // 进度颜色

    private Paint paint;

    private int progress;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One less than the measured size, so the border lines drawn at drawWidth and drawHeight
        // fall on the last pixel column and row inside the view.
        drawWidth = getMeasuredWidth() - 1;
        drawHeight = getMeasuredHeight() - 1;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(this.getContext().getResources().getColor(R.color.grade_no_gray));
        paint.setColor(this.getContext().getResources().getColor(R.color.grade_no_gray));
        // 最外边框
        canvas.drawLine(0.0F, 0.0F, drawWidth, 0.0F, paint);
        canvas.drawLine(0.0F, 0.0F, 0.0F, drawHeight, paint);
        canvas.drawLine(drawWidth, 0.0F, drawWidth, drawHeight, paint);
        canvas.drawLine(0.0F, drawHeight, drawWidth, drawHeight, paint);
        // 进度

        paint.setColor(this.getContext().getResources().getColor(R.color.grade_number_green));
        // Casting before dividing keeps the fraction: with progress 40 and a measured height of
        // 201, drawHeight is 200 and the fill ends at y = 80.
        canvas.drawRect(0.0F, 0.0F, this.drawWidth, ((float)this.progress / 100) * (float) this.drawHeight, paint);

        paint.setTextSize(drawWidth / 3);
        super.onDraw(canvas);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgress(int percent) {
        this.progress = percent;
        this.postInvalidate();
    }
}
