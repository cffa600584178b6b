/*
 * Draws a horizontal progress bar with three layers: a rounded border, a fill in the current
 * colour up to the progress fraction with a bitmap laid over that fill, and centred text showing
 * either a finished label or "current/max". The first measure pass builds the paints, the inset
 * rectangle and an offscreen bitmap, once. After that, onDraw paints the fill into that bitmap and
 * draws it through a BitmapShader. The text is drawn twice: first in the bar colour, then in white
 * clipped to the filled part, so the part over the fill reads white. setProgress stores new values
 * and asks for a redraw.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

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

public class FlikerProgressBar extends View {
    /**
     * Rebuilt from cacheBitmap on every drawFlicker call.
     */
    BitmapShader shader;
    // 画笔
    private  Paint textPaint, fillPaint, borderPaint;
    /**
     * Filled by drawProgressText and read again by drawClippedText in the same onDraw pass.
     */
    private Rect textBounds;
    // 界面上的矩形
    private RectF bounds;
    // 边框宽度、圆角宽度、默认颜色、当前颜色、文字大小
    private int borderWidth, cornerRadius, defaultColor, currentColor, textSize;
    // 当前进度、最大进度、闪动图片的横向偏移
    private float progress, maxProgress, flickerOffset;
    // 进度显示文字
    private String progressText;
    // 闪动Bitmap与缓存Bitmap
    private Bitmap flickerBitmap, cacheBitmap;
    /**
     * Offscreen canvas over cacheBitmap. Both are created once in initCache and keep the size from
     * the first measure.
     */
    private Canvas cacheCanvas;

    /**
     * SRC_ATOP draws the source only where the destination already has pixels, so the flicker
     * bitmap appears only over the painted fill.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    // 默认高度
    private int defaultHeight = 35;

    public FlikerProgressBar(Context context) {
        this(context, null, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default maximum until setProgress replaces it.
        maxProgress = 100f;
        loadAttributes(attrs);
    }

    // 加载初始属性值
    private void loadAttributes(AttributeSet attrs) {
        // Values are read by index (0, 1, 4, 5) from the styleable array. The getDimension
        // defaults are in pixels, so text size defaults to 12 px and border width to 1 px.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            textSize = (int) ta.getDimension(0, 12f);
            defaultColor = ta.getColor(1, Color.parseColor("#40c4ff"));
            cornerRadius = (int) ta.getDimension(4, 0);
            borderWidth = (int) ta.getDimension(5, 1f);
        } finally {
            ta.recycle();
        }
    }

    // 初始化画笔
    private void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        borderPaint.setStyle(Paint.Style.STROKE);// 空心矩形
        borderPaint.setStrokeWidth(borderWidth);// 边框宽度
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);// 填充样式
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 文字画笔抗锯齿
        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        // 四边与外框有一定距离
        bounds = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
        currentColor = defaultColor;
        // 底部加载中的图片
        flickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flicker);
        // 闪动的图片向左移动一个图片的宽度，这样他可以移动到不可见区域
        flickerOffset = -flickerBitmap.getWidth();
        // Uses the measured size, so initPaints only gives sensible bounds after
        // setMeasuredDimension has run.
        initCache();
    }

    // 初始化画布与Bitmap缓存
    private void initCache() {
        // Bitmap.createBitmap throws if a size is not positive, so the measured width and height
        // must both exceed borderWidth.
        cacheBitmap = Bitmap.createBitmap(getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth,
                Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽度
        int sizew;
        // The width spec size is used as is, whatever the mode.
        sizew = MeasureSpec.getSize(widthMeasureSpec);// 取出宽度的数值
        // 高度
        int modeh, sizeh;
        modeh = MeasureSpec.getMode(heightMeasureSpec);// 取出高度的模式
        sizeh = MeasureSpec.getSize(heightMeasureSpec);// 取出高度的数值
        int result;
        // AT_MOST uses the fixed default height instead of the offered limit; for example, 35 dp
        // at density 2.0 gives 70 px.
        switch (modeh) {// 指定specMode模式
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                result = sizeh;
                break;
            case MeasureSpec.AT_MOST:
                result = dpToPx(defaultHeight);
                break;
            default:
                result = 0;
                break;
        }
        setMeasuredDimension(sizew, result);
        // Paints, bounds and cache are built only on the first measure, and later size changes do
        // not resize them.
        if (cacheBitmap == null) {
            initPaints();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawProgressText sets progressText and textBounds, which drawClippedText
        // then reuses.
        drawBorder(canvas);
        drawFlicker(canvas);
        // 绘制进度显示文字
        drawProgressText(canvas);
        // 绘制剪切文字
        drawClippedText(canvas);
    }

    // 外部矩形
    private void drawBorder(Canvas canvas) {
        borderPaint.setColor(currentColor);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
    }

    // 绘制进度填充与闪动图片
    private void drawFlicker(Canvas canvas) {
        fillPaint.setColor(currentColor);
        // 计算目前进度的点
        float progreessX = progress / maxProgress * getMeasuredWidth();
        // The clip limits the colour fill to the left part, and the save/restore pair removes the
        // clip before the flicker bitmap is drawn.
        cacheCanvas.save(Canvas.CLIP_SAVE_FLAG);
        cacheCanvas.clipRect(0, 0, progreessX, getMeasuredHeight());
        cacheCanvas.drawColor(currentColor);
        cacheCanvas.restore();
        // 以源图的形状来显示后画的图
        fillPaint.setXfermode(xfermode);
        // Because of SRC_ATOP, the bitmap at flickerOffset shows only where the fill already is.
        cacheCanvas.drawBitmap(flickerBitmap, flickerOffset, 0, fillPaint);
        // 还原画笔
        fillPaint.setXfermode(null);
        // The CLAMP shader maps cache pixel (x, y) to view pixel (x, y), so drawing the round rect
        // gives the fill rounded corners.
        shader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        // 填充内容
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
    }

    // 绘制进度显示文字
    private void drawProgressText(Canvas canvas) {
        textPaint.setColor(currentColor);// 画笔画出来的内容是当前颜色
        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // Integer division happens before the float cast; a 400 px view with 61 px of text gives
        // 169.
        float textX = (getMeasuredWidth() - textWidth) / 2;// 文字水平居中的起点
        // Adding the text height to the view height and halving puts the baseline about half a
        // text height below the centre.
        float textY = (textHeight + getMeasuredHeight()) / 2;// 文字垂直居中的基线
        canvas.drawText(progressText, textX, textY, textPaint);
    }

    // 绘制剪切文字
    private void drawClippedText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        // Reuses the bounds that drawProgressText measured for the same text.
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float textX = (getMeasuredWidth() - textWidth) / 2;
        float textY = (textHeight + getMeasuredHeight()) / 2;
        float progressX = progress / maxProgress * getMeasuredWidth();
        // Nothing needs to turn white until the fill reaches the left edge of the text.
        if (progressX > textX) {// 进度超过文字左边才需要剪切
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The clip's right edge is the fill end, capped at 1.1 text widths past textX. For
            // example, with textX 170 and width 60, a fill at 200 clips 170 to 200, and a fill at
            // 300 clips 170 to 236.
            canvas.clipRect(textX, 0, Math.min(progressX, textX + textWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, textX, textY, textPaint);
            canvas.restore();
        }
    }

    // 设置进度
    public void setProgress(int progress, int maxProgress) {
        this.progress = (float) progress;
        this.maxProgress = (float) maxProgress;
        // postInvalidate lets this be called off the UI thread; the redraw happens later on the UI
        // thread.
        postInvalidate();
    }

    // 获取进度
    public float getProgress() {
        return progress;
    }

    // 获取进度文字
    private String getProgressText() {
        String progressText = "";
        // At or above the maximum this gives the finished label. Below it, both floats are
        // truncated, so 3 and 10 give "3/10".
        if (progress == maxProgress) {
            progressText = "完成";
        } else if (progress < maxProgress) {
            progressText = (int) progress + "/" + (int) maxProgress;
        } else if (progress > maxProgress) {
            progressText = "完成";
        }
        return progressText;
    }

    // dp转为px
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Truncates toward zero, so 35 dp at density 1.5 gives 52 px.
        return (int) (dp * density);
    }
}
