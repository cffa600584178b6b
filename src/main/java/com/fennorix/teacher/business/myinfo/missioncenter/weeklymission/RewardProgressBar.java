/*
 * Draws a rounded progress bar with a stroked border, a fill whose width follows progress over
 * max, and a centered "progress/max" label outlined in the bar color. The paints and an off-screen
 * cache bitmap are built once, in the first onMeasure, from the size measured then. Each draw
 * paints the fill into that cache and overlays the flicker image only where fill already exists.
 * The cache then serves as a shader for a rounded rectangle on the real canvas. setProgressAndMax
 * stores new values and, once the cache exists, swaps in a fresh cache bitmap before asking for a
 * redraw.
 */
package com.fennorix.teacher.business.myinfo.missioncenter.weeklymission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fennorix.teacher.R;

public class RewardProgressBar extends View {

    /**
     * These fallbacks go to getDimension, which returns them unchanged, so they are pixels rather
     * than sp or dp.
     */
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int DEFAULT_COLOR      = 0xFF4f4cf8;
    private static final int DEFAULT_STROKE_WIDTH      = 2;

    private String       label;
    private float        progress;
    private RectF        bounds;
    private Bitmap       cacheBitmap;
    private Bitmap       flickerBitmap;
    private Canvas       cacheCanvas;

    private Paint        fillPaint;
    private Paint        borderPaint;
    private int          cornerRadius;
    private int          barColor;
    private int          currentColor;
    private float        maxProgress = 100;
    private int          textSize;
    private int          textStrokeWidth = 5;
    private int          strokeWidth;
    private float        flickerX;
    /**
     * SRC_ATOP keeps the destination's alpha, so the flicker image appears only over pixels
     * already filled, not over the empty part of the cache.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    BitmapShader shader;


    public RewardProgressBar(Context context) {
        this(context, null, 0);
    }

    public RewardProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(attrs);
    }

    /** 读取自定义属性 */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.RewardProgressBar);
        try {
            // Attributes are read by raw index into the RewardProgressBar styleable array, so
            // these indices must match that array's order.
            textSize = (int) attributes.getDimension(0, DEFAULT_TEXT_SIZE);
            barColor = attributes.getColor(1, DEFAULT_COLOR);
            cornerRadius = (int) attributes.getDimension(4, 0);
            strokeWidth = (int)attributes.getDimension(5, DEFAULT_STROKE_WIDTH);
        } finally {
            attributes.recycle();
        }
    }

    /** 初始化画笔 */
    private void initDrawing() {
        borderPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG); //设置抗抖动和抗锯齿
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // The rectangle is inset by the stroke width on every side, so the border stroke, centered
        // on this rectangle, stays inside the view.
        bounds = new RectF(strokeWidth,
                           strokeWidth,
                           getMeasuredWidth()-strokeWidth,
                           getMeasuredHeight()-strokeWidth);

        currentColor = barColor;

        flickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flicker);

        flickerX = -flickerBitmap.getWidth();

        // The cache is sized from the first measurement, and the bounds rectangle is never
        // rebuilt, so the border keeps its first geometry.
        cacheBitmap = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth,getMeasuredHeight() - strokeWidth,Bitmap.Config.ARGB_8888);
        cacheCanvas  = new Canvas(cacheBitmap);
    }

    /** 设置View的宽高 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;

        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                // Fixed size
                height = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // EXACTLY uses the given size; wrap_content (AT_MOST) and a scrolling parent
                // (UNSPECIFIED) get a fixed 35dp.
                height = dpToPx(35);
                break;
            default:
                height = 0;
        }

        setMeasuredDimension(width, height);

        // This guard makes initDrawing run only on the first measure pass, after
        // setMeasuredDimension has set the size it reads.
        if (cacheBitmap == null) {
            initDrawing();
        }
    }

    /** 绘制View  首先绘制边框  然后绘制内容 */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBorder(canvas);
        drawProgress(canvas);
        drawLabel(canvas);
    }

    /** 绘制边框 */
    private void drawBorder(Canvas canvas) {
        borderPaint.setColor(currentColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
    }

    /** 绘制进度条 */
    @SuppressLint("WrongConstant")
	private void drawProgress(Canvas canvas) {
        // dx scales progress to the full measured width: progress 30 of 100 on a 300px view gives
        // dx 90. The clip confines the fill to 0..dx. The cache is not cleared here, so the filled
        // area only grows until setProgressAndMax replaces the bitmap.
        fillPaint.setColor(currentColor);
        //进度值在画布上的显示范围
        float dx = progress / maxProgress * (getMeasuredWidth());

        // 2 = clip save flag
        cacheCanvas.save(2);
        //裁剪画布  指定范围值
        cacheCanvas.clipRect(0,0,dx,getMeasuredHeight());
        cacheCanvas.drawColor(currentColor);
        cacheCanvas.restore();

        fillPaint.setXfermode(xfermode);
        cacheCanvas.drawBitmap(flickerBitmap, flickerX, 0, fillPaint);
        // The transfer mode is cleared at once because fillPaint is reused for the shader fill,
        // which must draw normally.
        fillPaint.setXfermode(null);

        // A new shader over the cache is built on every draw; CLAMP stretches edge pixels over any
        // area outside the cache.
        shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);

        canvas.drawRoundRect(bounds,cornerRadius,cornerRadius,fillPaint);
    }

    /** 绘制文字 */
    private void drawLabel(Canvas canvas) {
        label = (int)progress+"/"+(int)maxProgress;

        // The stroked pass in the bar color goes first and the white pass is drawn on top, leaving
        // a colored outline around white text.
        drawText(canvas,currentColor, Paint.Style.STROKE);
        drawText(canvas, Color.WHITE,Paint.Style.FILL_AND_STROKE);
    }

    private void drawText(Canvas canvas,int color,Paint.Style style){
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        if (style== Paint.Style.STROKE){
            paint.setStrokeWidth(textStrokeWidth);
        }
        paint.setStyle(style);
        Rect textBounds = new Rect();
        paint.getTextBounds(label, 0, label.length(), textBounds);
        int rectWidth = textBounds.width();
        int rectHeight = textBounds.height();
        // The text is centered by width using integer division, and the baseline sits half the
        // text height below the view's middle: text 20px tall in a 70px view gives y 45.
        float x = (getMeasuredWidth() - rectWidth)/2;
        float y = (rectHeight+getMeasuredHeight())/2;

        canvas.drawText(label,x,y,paint);
    }

    /** 设置  进度值以及最大进度值 */
    public void setProgressAndMax(int progress,int max){
        // Before the first measure there is no cache yet: initDrawing makes it then. Each later
        // call replaces the cache bitmap and clears the previous fill. Call it on the UI thread,
        // since onDraw uses that bitmap.
        this.progress = progress;
        maxProgress = max;
        if (cacheCanvas == null)
            return;
        if (cacheBitmap != null)
            cacheBitmap.recycle();
        cacheBitmap = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth,getMeasuredHeight() - strokeWidth,Bitmap.Config.ARGB_8888);
        cacheCanvas.setBitmap(cacheBitmap);
        postInvalidate();
    }

    /** 将dp转为px */
    private int dpToPx(int dp) {
        // The product is truncated, so 35dp at density 2.75 is 96.25 and becomes 96px.
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }

}
