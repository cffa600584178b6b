/*
 * Paints everything in its own onDraw without calling the ImageView's, so scale type and image
 * matrix play no part. toBitmap turns the current drawable into a bitmap, and a shader maps that
 * bitmap into the largest circle that fits inside the padding. setText only stores the initial and
 * picks the circle colour from the name's hash, so when both a picture and a name are set the
 * picture always wins. The paints and the shader matrix are shared across draws, and with neither
 * a picture nor a name nothing is drawn.
 */
package com.fennorix.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用户头像: a round head image. A picture (set through any setImage* method, e.g. by the image
 * loader) is drawn cropped to a circle; without one, the first character of the user's name
 * (setText) is drawn on a coloured circle.
 */
public class UserHeadImage extends ImageView {

    /** Circle colours for the name; a name always gets the same one. */
    private static final int[] BACKGROUND_COLORS = {
            0xFF5CB3F0, 0xFFF5A623, 0xFF7ED321, 0xFFE9686B, 0xFF9B8AE6, 0xFF4ACBC2};

    private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; setScale replaces the whole matrix before postTranslate, so nothing
     * from an earlier draw carries over.
     */
    private final Matrix shaderMatrix = new Matrix();

    private String text = null;

    public UserHeadImage(Context context) {
        this(context, null, 0);
    }

    public UserHeadImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置用户名: its first character is shown while there is no picture.
     */
    public void setText(String name) {
        // A null or empty name clears the initial; the previous circle colour then stays in
        // backgroundPaint but is never drawn.
        text = TextUtils.isEmpty(name) ? null : name.substring(0, 1);
        if (text != null) {
            // Masking off the sign bit keeps the index non-negative: a hash of -7 becomes
            // 2147483641, and 2147483641 % 6 = 1, which picks the second colour.
            backgroundPaint.setColor(BACKGROUND_COLORS[(name.hashCode() & 0x7fffffff) % BACKGROUND_COLORS.length]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle fits the shorter side: a 120 by 80 content box gives radius 40, centred in
        // the box.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null) {
            // Scales the picture to cover the circle (centre crop) and paints the circle with it.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger factor makes the short side fill the circle: radius 50 and a 200 by 100
            // bitmap give max(0.5, 1) = 1, so the picture stays 200 wide and 50 px are cut off at
            // each side.
            float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // Applied after the scale, so the offsets are in view pixels; with cx = cy = 50 in
            // that example it moves the bitmap by (-50, 0) to centre it.
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(shaderMatrix);
            imagePaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, imagePaint);
        } else if (text != null) {
            // No picture, e.g. after the loader's setImageBitmap(null) for a failed URL.
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
            textPaint.setTextSize(radius);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so this centres the glyph box: ascent -40
            // and descent 10 put the baseline at cy + 15.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    /**
     * The picture as a bitmap: a BitmapDrawable's own one, any other drawable drawn into a new
     * bitmap of its size; null without a picture.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size report -1, as a plain colour does, and count as no
        // picture, so the initial is shown instead.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
