/*
 * Text view that gives its text an outline by drawing it twice. The first pass uses the stroke
 * color and a widened FILL_AND_STROKE paint, and the second uses the fill color at zero stroke
 * width over it. Settings come from constructor arguments or XML attributes, and the typeface
 * comes from the application object. Each pass first writes its color into TextView's private
 * current-color field by reflection, because TextView's drawing resets the paint color from that
 * field.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.PsdApplication;

import java.lang.reflect.Field;

public class HKFontTextView extends TextView {
	int strokeColor;
	int fillColor;
	TextPaint paint;
	float strokeWidth;

	boolean useThinStroke = false;

	private void applyFont() {

		Typeface font = PsdApplication.getInstance().getHksnTypeface();
		setTypeface(font);
	}

	/****
	 * Construct。
	 * 
	 * @param ctx
	 * @param color
	 *            Stroke color。
	 * @param fillColor
	 *            Fill color.
	 * @param strokeWidth
	 *            Stroke Width.
	 * @param useDefaultFont
	 *            is use default font.
	 */
	public HKFontTextView(Context ctx, int color, int fillColor,
			float strokeWidth, boolean useDefaultFont) {
		super(ctx);
		if (useDefaultFont) {
			applyFont();
		}
		paint = this.getPaint();
		this.fillColor = fillColor;
		this.strokeColor = color;
		this.strokeWidth = strokeWidth;
	}

	private boolean strokeEnabled = true;

	public HKFontTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.applyFont();
		this.paint = getPaint();// 得到该控件的画笔
		TypedArray ta1 = context.obtainStyledAttributes(attrs,
				R.styleable.activity_tile_font_style);
		// Attribute index 2 is read as the fill color and 0 as the stroke color, both defaulting
		// to opaque white. Index 1 is the stroke width, defaulting to 5 pixels. Indices 3 and 4
		// are the stroke-enabled and thin-stroke flags.
		this.fillColor = ta1.getColor(2, 0xffffffff);
		this.strokeColor = ta1.getColor(0, 0xffffffff);
		this.strokeWidth = ta1.getDimension(1, 5);
		this.strokeEnabled = ta1.getBoolean(3, true);
		this.useThinStroke  = ta1.getBoolean(4, false);
		ta1.recycle();
	}

	/**
	 * This constructor leaves strokeWidth at 0, so a non-thin stroke is drawn with width 0.
	 */
	public HKFontTextView(Context context, AttributeSet attrs, int defStyle,
			int strokeColor, int fillColor) {
		super(context, attrs, defStyle);
		applyFont();
		paint = this.getPaint();
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeEnabled) {
			// 设置stroke color
			setTextColorUseReflection(strokeColor);
			// 设置填充并描边
			paint.setStyle(Paint.Style.FILL_AND_STROKE);

			// The thin stroke is a fixed 1 pixel without fake bold, regardless of strokeWidth.
			if (useThinStroke) {
				paint.setFakeBoldText(false);
				paint.setStrokeWidth(1);
			}
			else {
				paint.setFakeBoldText(true);
				paint.setStrokeWidth(strokeWidth);
			}

			// 去执行原有的onDraw
			super.onDraw(canvas);

			// 然后设置无stroke fill color
			setTextColorUseReflection(fillColor);
			// Dropping the width to 0 keeps the fill pass at normal glyph size, so the wider first
			// pass still shows around it as an outline.
			paint.setStrokeWidth(0);
			// 设置填充并描边
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(false);
		}
		// If stroke is off, the text is drawn once here with the current paint.
		super.onDraw(canvas);

	}

	private void setTextColorUseReflection(int color) {
		Field textColorField;
		try {
			textColorField = TextView.class.getDeclaredField("mCurTextColor");
			textColorField.setAccessible(true);
			// A failure here is only printed; the paint color is still set below for this pass.
			textColorField.set(this, color);
			textColorField.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		paint.setColor(color);
	}
	
	/**
	 * 设置描边颜色
	 * 
	 * @param color
	 */
	public void setStrokeColor(int color) {
		this.strokeColor = color;
		// onDraw reads strokeColor on the next draw, which these calls request.
		this.postInvalidate();
		this.invalidate();
	}
}
