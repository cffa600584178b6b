/*
 * A custom ImageView that draws a user avatar: a bitmap center-cropped to the view with rounded
 * corners, or, when there is no bitmap, one character of text centred on a rounded, coloured
 * background. The constructor reads colours, text, text size and corner radius from styled
 * attributes through the public setters. The setters only store values. onDraw rebuilds both
 * paints from those fields on every pass and does not call super.onDraw, so only these fields
 * decide what appears. setImageBitmap and setImageResource store the bitmap and request a redraw.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.R;

/**
 * 人头像的加载
 * <p/>
 * 人头像的显示,不同颜色背景头像
 */
public class UserHeadImage extends ImageView {

	/**
	 * 显示文字资]使用默认字号
	 *
	 * @param context
	 * @param attrs
	 */
	public UserHeadImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// initAttrs runs after super so the view's context and theme are ready for
		// obtainStyledAttributes.
		initAttrs(context, attrs);
	}

	/**
	 * 显示文字资]使用默认background color Gray 如果没有直接使用图片显示
	 *
	 * @param context
	 * @param attrs
	 */
	public UserHeadImage(Context context, AttributeSet attrs) {
		// Passes R.attr.UserHeadImageStyle as the default style attribute, so a theme can supply
		// defaults for attributes the layout leaves out.
		this(context, attrs, R.attr.UserHeadImageStyle);
	}

	/**
	 * 默认使用bitmap 不为空,则绘制略缩图
	 *
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Paints are refreshed here from the current fields, so colour or size changes made
		// through setters show up on the next redraw.
		initPaint();
		canvas.save();
		int x = (int) (getWidth() * 0.0);
		int y = (int) (getHeight() * 0.0);
		// The rectangle runs from the top-left corner and uses the width for both sides.
		RectF rectF = new RectF(x, y, getWidth(), getWidth());
		if (bitmap != null) {
			canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);
			// The cropped result replaces the field, so later draws start from the already cropped
			// bitmap.
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, getWidth(), getHeight());
			try {
				// This is a centring offset, for example a view 100 wide with an 80 wide bitmap
				// gives x = 10.
				x = (getWidth() - bitmap.getWidth()) / 2;
				y = (getHeight() - bitmap.getHeight()) / 2;
			} catch (Exception e) {

			}
			canvas.drawBitmap(ImageUtil.toRoundCorner(bitmap, radius), x, y, null);
		} else if (!Util.isEmpty(text)) {
			canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);
			drawText(canvas);
		}
		canvas.restore();

	}

	private String text = null;
	private Bitmap bitmap = null;
	/**
	 * 前景色
	 */
	private int textColor = Color.WHITE;
	/**
	 * 背景色
	 */
	private int backgroundColor = Color.GRAY;

	/**
	 * 文字大小
	 */
	private int textSize = (int) (getWidth() * 0.7);

	/**
	 * The corner radius is in pixels, and initAttrs overwrites this default.
	 */
	private int radius = 10;

	private Paint backgroundPaint = new Paint();

	private Paint textPaint = new Paint();

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserHeadImage);
		setUserHeadTextColor(a.getColor(R.styleable.UserHeadImage_foreground_color, Color.WHITE));
		setUserHeadBackgroundColor(a.getColor(R.styleable.UserHeadImage_background_color, Color.GRAY));
		// The raw attribute string is stored first, then setUserHeadText cuts it to its first
		// character.
		text = a.getString(R.styleable.UserHeadImage_user_headtext);
		setUserHeadText(text);
		// getDimension converts the attribute to pixels, and the int cast truncates it. The
		// fallback 50 is used as given.
		setUserHeadTextSize((int) a.getDimension(R.styleable.UserHeadImage_text_size, 50));
		setRadiusDegree((int) a.getDimension(R.styleable.UserHeadImage_radius_degree, 10));
		a.recycle();
	}

	private void drawText(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Centres the text horizontally, for example a width of 100 and text 40 wide gives x = 30.
		float x = (width - measureTextWidth(textPaint, text)) / 2;
		// Adds the baseline offset to the top of a vertically centred text box. For height 100,
		// ascent -40, descent 10 and leading 0, the box is 50 high, so y = 25 + 40 = 65.
		float y = (height - getTextHeight(textPaint)) / 2 + getTextBaseline(textPaint);
		canvas.drawText(text, x, y, textPaint);
	}

	/**
	 * 设置圆角显示格式
	 *
	 * @param radius 圆角度数 当bitmap为方形设置有效
	 */
	public void setRadiusDegree(int radius) {
		this.radius = radius;
	}

	/**
	 * 计算文字显示长度
	 *
	 * @param paint
	 * @param content
	 * @return
	 */
	public static float measureTextWidth(Paint paint, String content) {
		return paint.measureText(content);
	}

	/**
	 * 计算文字显示高度
	 *
	 * @param paint
	 * @return
	 */
	public static float getTextHeight(Paint paint) {
		FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this difference is the full glyph height.
		return fm.descent - fm.ascent;
	}

	/**
	 * 计算基线位置
	 *
	 * @param paint
	 * @return
	 */
	public static float getTextBaseline(Paint paint) {
		FontMetrics fm = paint.getFontMetrics();
		return fm.leading - fm.ascent;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// postInvalidate may be called from a non-UI thread.
		postInvalidate();
	}

	@Override
	public void setImageResource(int resId) {
		// The resource is kept only as the bitmap field, and ImageView's own drawable is not set.
		bitmap = ImageUtil.drawableToBitmap(getResources().getDrawable(resId));
		postInvalidate();
	}

	/**
	 * The stored size is later given to Paint.setTextSize, which takes pixels.
	 */
	public void setUserHeadTextSize(int size) {
		Context c = getContext();
		Resources r;

		if (c == null) {
			r = Resources.getSystem();
		} else {
			r = c.getResources();
		}
		int sizetext = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics());
		this.textSize = size;
	}

	public void setUserHeadText(String text) {
		if (!Util.isEmpty(text)) {
			// Keeps only the first UTF-16 char, for example "Wang" becomes "W". Empty input leaves
			// the previous text as it was.
			this.text = text.length() > 1 ? text.substring(0, 1) : text;
		}
	}

	public void setUserHeadBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	private void initPaint() {
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setDither(true);
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
	}

	public void setUserHeadTextColor(int color) {
		this.textColor = color;
	}

	/**
	 * 定义一套头像背景 颜色资源
	 */
	private Integer[] colors = new Integer[]{R.color.white, R.color.theme_score_1, R.color.theme_score_2, R.color.theme_score_3, R.color.theme_score_4
			, R.color.black, R.color.greenyellow, R.color.darkorchid, R.color.darker_gray};
}
