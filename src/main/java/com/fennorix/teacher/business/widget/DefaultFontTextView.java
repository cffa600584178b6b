/*
 * Draws outlined text: with stroke enabled, each frame is drawn twice, first with a thick stroke
 * in the stroke colour and then normally in the text colour on top. Colours, stroke width and the
 * enable flag come from XML attributes, and setStrokeColor changes the outline later.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennorix.teacher.R;

import java.lang.reflect.Field;

public class DefaultFontTextView extends TextView {

    int textColor;
    int strokeColor;
    float strokeWidth;
    private boolean strokeEnabled = true;
    TextPaint textPaint = getPaint();

    public DefaultFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads attributes by index: 0 into strokeColor, 1 into strokeWidth, 2 into textColor and
        // 3 into strokeEnabled; both colours default to opaque white and the width to 5.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.activity_tile_font_style);
        textColor = a.getColor(2,0xffffffff);
        strokeColor = a.getColor(0,0xffffffff);
        strokeWidth = a.getDimension(1,5f);
        strokeEnabled = a.getBoolean(3, true);

        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(strokeEnabled){
            setTextColorUseReflection(strokeColor);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(true);
            textPaint.setShadowLayer(1,0,0,Color.TRANSPARENT);
            super.onDraw(canvas);


            // Resets the paint after the outline pass so that the second draw produces plain text
            // in the text colour.
            setTextColorUseReflection(textColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(false);
            textPaint.setShadowLayer(0,0,0,Color.TRANSPARENT);
        }
        super.onDraw(canvas);
    }

    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // Writes TextView's private current colour directly instead of calling setTextColor,
            // which would request another draw from inside onDraw; if reflection fails, the stack
            // trace is printed and the paint colour is still set.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this,color);
            textColorField.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
    }


    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        postInvalidate();  //可在非UI线程中刷新
        invalidate();   //在UI线程中刷新
    }
}
