/*
 * Draws a rounded progress bar whose border and fill share one colour. A flicker image is
 * composited onto the filled part, and a "progress/max" label is centred on top. Paints, bounds
 * and an offscreen layer bitmap need the measured size, so they are built on the first onMeasure
 * and reused afterwards. Each onDraw renders the border, then the fill through the layer, then the
 * label twice: once in the bar colour and once in white clipped to the filled area. As a result,
 * the part of the label lying over the fill reads white. setProgress supplies both values and
 * triggers the redraw.
 */
package com.fennorix.teacher.business.myinfo.integral;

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

public class UserIntegrationProgressBar extends View {
    /**
     * SRC_ATOP keeps the flicker image only where the layer already holds filled pixels.
     */
    private PorterDuffXfermode xfermode;
    /**
     * Height in dp, used when the parent gives only an upper bound.
     */
    private int defaultHeight = 35;
    /**
     * Divisor for the fill width; setProgress replaces it.
     */
    private float maxProgress = 100;
    private int    textSize;
    private int    progressColor;
    private int    cornerRadius;
    private int    borderWidth;
    private Bitmap flickerBitmap;
    private Bitmap layerBitmap;
    /**
     * Offscreen canvas over layerBitmap. The fill is composed here before being drawn through a
     * shader.
     */
    private Canvas layerCanvas;

    /**
     * Left edge of the flicker image on the layer. initResources starts it one image width to the
     * left of 0.
     */
    private float   flickerX;
    private RectF   bounds;
    private float   progress;
    private String  progressText;
    private Rect    textBounds;
    private int     color;
    private Paint   fillPaint, borderPaint, textPaint;
    BitmapShader  shader;

    public UserIntegrationProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        xfermode=new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        initAttributes(attrs);
    }
    public UserIntegrationProgressBar(Context context) {
        this(context, null);
    }

    public UserIntegrationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            // Reads by index from the FlikerProgressBar set. The finally block recycles the array
            // even if a read throws.
            textSize = (int) a.getDimension(0, 12);
            progressColor = a.getColor(1,
                    Color.parseColor("#40c4ff"));

            cornerRadius = (int) a.getDimension(4, 0);

            borderWidth = (int) a.getDimension(5, 1);
        } finally {
            a.recycle();
        }
    }

    private void initResources() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();

        // Inset by the border width on every side so the stroke is not cut off at the view edges.
        bounds = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);

        color = progressColor;
        flickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flicker);
        flickerX = -flickerBitmap.getWidth();
        createLayerBitmap();


    }

    @SuppressWarnings("SuspiciousNameCombination")
    private void createLayerBitmap() {
        // The layer matches the measured size less one border width. It is sized once, so later
        // size changes keep the first measured dimensions.
        layerBitmap = Bitmap.createBitmap(getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layerBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST forces the default height: 35 dp at density 2 gives 70 px. EXACTLY and
        // UNSPECIFIED keep the size the parent passed.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = dpToPx(defaultHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                break;
            default:
                height = 0;
                break;
        }
        setMeasuredDimension(width, height);
        // Resources are created only on the first measure, because the bounds and the layer depend
        // on the measured size. onDraw relies on them already existing.
        if (layerBitmap == null)
            initResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBorder(canvas);

        drawProgressFill(canvas);

        // Order matters here: drawText fills progressText and textBounds, and drawClippedText
        // reads both next.
        drawText(canvas);

        drawClippedText(canvas);
    }

    private void drawBorder(Canvas canvas) {
        borderPaint.setColor(color);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
    }

    private void drawProgressFill(Canvas canvas) {

        fillPaint.setColor(color);
        // The fill width scales progress to the measured width: progress 30 of 100 on a 200 px
        // view gives 60.
        float right = progress / maxProgress * getMeasuredWidth();

        // Clearing the layer first stops the previous frame's fill from showing through when
        // progress drops.
        layerBitmap.eraseColor(Color.TRANSPARENT);

        layerCanvas.save(Canvas.CLIP_SAVE_FLAG);

        // Save, clip and restore confine the solid colour to the progress width while leaving the
        // layer unclipped for the flicker draw.
        layerCanvas.clipRect(0, 0, right, getMeasuredHeight());

        layerCanvas.drawColor(color);

        layerCanvas.restore();

        fillPaint.setXfermode(xfermode);

        // Because of SRC_ATOP, the flicker shows only over the coloured part and not over the
        // transparent remainder.
        layerCanvas.drawBitmap(flickerBitmap, flickerX, 0, fillPaint);

        fillPaint.setXfermode(null);
        // Drawing the layer through a clamped BitmapShader gives the fill the same rounded shape
        // as the border. The xfermode is cleared first so it does not affect this draw.
        shader = new BitmapShader(layerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
    }

    private void drawText(Canvas canvas) {
        textPaint.setColor(color);
        progressText = getProgressText();

        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // Both operands are ints, so the division truncates before conversion: width 200 and text
        // width 41 give x 79. The baseline is half the sum of the text and view heights, which
        // places the text roughly in the middle.
        float x = (getMeasuredWidth() - textWidth) / 2;
        float y = (textHeight + getMeasuredHeight()) / 2;
        canvas.drawText(progressText, x, y, textPaint);
    }

    private void drawClippedText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);

        int textWidth = textBounds.width();
        int textHeight = textBounds.height();



        float x = (getMeasuredWidth() - textWidth) / 2;
        float y = (textHeight + getMeasuredHeight()) / 2;
        // This is the same fill edge that drawProgressFill computes.
        float right = progress / maxProgress * getMeasuredWidth();
        // The white copy is drawn only when the fill reaches past the text's left edge. The clip
        // runs from there to the fill edge, capped at 1.1 times the text width. Example: x 79,
        // width 41 and right 100 clip from 79 to 100, so only that part turns white.
        if (right > x) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(x, 0, Math.min(right, x + textWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, x, y, textPaint);
            canvas.restore();
        }
    }

    /**
     * Stores both values as floats and posts a redraw, so it can be called off the UI thread.
     */
    public void setProgress(int progress, int maxProgress) {
        this.progress = progress;
        this.maxProgress=maxProgress;
        postInvalidate();
    }

    public float getProgress() {
        return progress;
    }

    private String getProgressText() {
        // Both values are cut to ints for display: 30 and 100 give "30/100".
        return ((int)this.progress) + "/" + ((int)maxProgress);
    }



    private int dpToPx(int dp) {
        // Multiplies by the display density and truncates: 35 dp at density 1.5 gives 52 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }
}
