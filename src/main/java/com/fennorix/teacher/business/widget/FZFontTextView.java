/*
 * Draws its text twice to give it an outline. The first pass uses the stroke color with a widened
 * FILL_AND_STROKE paint, and the second pass uses the fill color at zero stroke width on top of
 * it. Colors, width and the stroke-enabled and thin-stroke flags come from constructor arguments
 * or XML attributes, and the typeface comes from the application object. Before each pass the text
 * color is written into a private TextView field by reflection, because TextView's own drawing
 * takes its paint color from that field.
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

public class FZFontTextView extends TextView {
	int strokeColor;
	int fillColor;
	TextPaint paint;
	float strokeWidth;

	boolean useThinStroke = false;

	private void applyFont() {

		Typeface font = PsdApplication.getInstance().getFzktTypeface();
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
	public FZFontTextView(Context ctx, int color, int fillColor,
			float strokeWidth, boolean useDefaultFont) {
		super(ctx);
		if (useDefaultFont)
			this.applyFont();
		this.paint = this.getPaint();
		this.fillColor = fillColor;
		this.strokeColor = color;
		this.strokeWidth = strokeWidth;
	}

	private boolean strokeEnabled = true;

	public FZFontTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.applyFont();
		this.paint = this.getPaint();// 得到该控件的画笔
		
		TypedArray ta1 = context.obtainStyledAttributes(attrs,
				R.styleable.activity_tile_font_style);
		// Index 0 is read as the stroke color, 1 as the stroke width, 2 as the fill color, 3 as
		// stroke enabled and 4 as thin stroke. Both colors default to opaque white and the width
		// defaults to 5 pixels.
		this.fillColor = ta1.getColor(2, 0xffffffff);
		this.strokeColor = ta1.getColor(0, 0xffffffff);
		this.strokeWidth = ta1.getDimension(1, 5);
		this.strokeEnabled = ta1.getBoolean(3, true);
		this.useThinStroke = ta1.getBoolean(4, false);
		ta1.recycle();
	}

	/**
	 * strokeWidth is not assigned here and stays 0, so the thick branch in onDraw strokes at width
	 * 0.
	 */
	public FZFontTextView(Context context, AttributeSet attrs, int defStyle,
			int strokeColor, int fillColor) {
		super(context, attrs, defStyle);
		this.applyFont();
		this.paint = this.getPaint();
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.strokeEnabled) {
			// 设置stroke color
			this.setTextColorUseReflection(this.strokeColor);
			// 设置填充并描边
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The thin stroke uses a fixed 8-pixel width with no fake bold and ignores
			// strokeWidth.
			if (this.useThinStroke) {
				this.paint.setFakeBoldText(false);
				this.paint.setStrokeWidth(8);
			} else {
				this.paint.setFakeBoldText(true);
				this.paint.setStrokeWidth(this.strokeWidth);
			}
			// 去执行原有的onDraw
			super.onDraw(canvas);

			// 然后设置无stroke fill color
			this.setTextColorUseReflection(this.fillColor);
			// The width is reset before the second pass so the fill is drawn at normal glyph size
			// inside the wider outline. Without this reset, the fill would cover the outline
			// completely.
			this.paint.setStrokeWidth(0);
			// 设置填充并描边
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
			this.paint.setFakeBoldText(false);
		}
		// When the stroke is disabled, this is the only pass and it draws with the paint's current
		// settings.
		super.onDraw(canvas);

	}

	private void setTextColorUseReflection(int color) {
		Field textColorField;
		try {
			textColorField = TextView.class.getDeclaredField("mCurTextColor");
			textColorField.setAccessible(true);
			// If the field cannot be found or set, the exception is only printed, and the paint
			// color set below still applies to this pass.
			textColorField.set(this, color);
			textColorField.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		this.paint.setColor(color);
	}
	
	/**
	 * 设置描边颜色
	 * 
	 * @param color
	 */
	public void setStrokeColor(int color) {
		this.strokeColor = color;
		// The new color is read on the next onDraw, and both calls request that redraw.
		this.postInvalidate();
		this.invalidate();
	}
}
