/*
 * Draws a fixed title, a points number and an icon stacked around the middle of the view.
 * setDisplayNum stores the number and schedules a redraw, and onDraw lays out all three each time
 * it runs. Colours and sizes come from the RoundProgressBar attribute set, read once in the
 * constructor.
 */
package com.fennorix.teacher.business.myinfo.integral;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.R;

public class UserIntegrationCircleView extends View {

    private Paint paint;
    private int ringColor;
    private int titleColor;
    private float titleSize;
    private int numberColor;
    private float numberSize;

    /**
     * Starts at 0, so "0" is shown until a positive number is set.
     */
    private int displayNum=0;

    private float strokeWidth;
    private boolean animated;
    private int style;

    public UserIntegrationCircleView(Context context) {
        this(context, null);
    }

    public UserIntegrationCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIntegrationCircleView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index. attrs is null for the one-argument constructor, and then
        // every default in initAttributes applies.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        paint = new Paint();
        initAttributes(ta);
    }

    private void initAttributes(TypedArray ta) {
        ringColor = ta.getColor(0, 0xffff0000);
        titleColor = ta.getColor(3, 0xff00ff00);
        titleSize = ta.getDimension(4, 15);
        numberColor = ta.getColor(6, 0xff888888);
        numberSize = ta.getDimension(5, 15);
        strokeWidth = ta.getDimension(2, 5);
        animated = ta.getBoolean(8, true);
        style = ta.getInt(9, 0);
        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 绘制文字
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // centre is half the width and serves as both the x and the y position. The stack is
        // therefore vertically centred only when the view is as tall as it is wide.
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStrokeWidth(0); // 设置空心边框宽度
        paint.setTextSize(titleSize); // 设置文字大小
        paint.setColor(titleColor); // 设置标题颜色
        paint.setTypeface(Typeface.DEFAULT); // 设置默认字体
        // The title is centred by subtracting half its measured width. Its baseline sits one
        // DIMEN_10PX gap plus half the number size above the centre, which keeps it clear of the
        // number. Example: width 300 and numberSize 40 put the baseline at 150 minus the gap minus
        // 20.
        canvas.drawText("我的积分", centre - paint.measureText("我的积分") / 2, centre - getResources().getDimension(R.dimen.DIMEN_10PX)-numberSize/2, paint); // 画出标题
        /**
         * 绘制文字
         */
        paint.setTextSize(numberSize); // 设置文字大小
        paint.setColor(numberColor); // 设置数字颜色
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置加粗字体
        float percentTextWidth = paint.measureText(displayNum+""); // 测量数字宽度
        // The number's baseline is half its text size below the centre, so the digits straddle the
        // centre line.
        canvas.drawText(displayNum+"", centre - percentTextWidth / 2, centre + numberSize/2, paint); // 画出数字
        /**
         * 绘制积分图标
         */
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.ic_pk_integral);

        // The icon's top edge starts the same gap plus half the number size below the centre,
        // mirroring the title above. Its x offset uses integer division of the bitmap width.
        canvas.drawBitmap(bitmap,centre-bitmap.getWidth()/2,centre+getResources().getDimension(R.dimen.DIMEN_10PX)+numberSize/2,paint);
    }

    /**
     * 设置展示数字，只接受正数
     */
    public void setDisplayNum(int num){

        // Zero and negative values are ignored, so the last positive number stays on screen.
        // postInvalidate lets callers set the number from any thread.
        if (num>0){
            displayNum=num;
            postInvalidate();
        }

    }


}
