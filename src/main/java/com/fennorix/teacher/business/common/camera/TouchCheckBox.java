/*
 * Custom view drawn as a circle that grows and shifts color, then a check mark stroked over it;
 * unchecking runs the same steps in reverse. A click or setChecked chains ValueAnimators: checking
 * runs circle grow and then check-mark draw, and unchecking runs check-mark removal and then
 * circle shrink. The animating flag lets only one stage run at a time. checked changes, and the
 * listener fires, only when a circle animation finishes. onSizeChanged must run before drawing,
 * since it sets the size, the centre, the check-mark points and the starting radius.
 */
package com.fennorix.teacher.business.common.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class TouchCheckBox extends View {

	/**被选中时的圆背景色**/
	private Paint circlePaint;
	/**被选中时的√画笔**/
	private Paint checkPaint;
	/**√的三个点的坐标**/
	private float[] checkPoints = new float[6];

	/**圆背景的半径**/
	private int circleRadius;

	/**
	 * Side of the largest square inside the padding. boxDiameter holds the same value and scales
	 * every radius.
	 */
	private int boxSize;
	private int boxDiameter;
	/**
	 * Fraction of the check mark drawn, from 0 for none to 1 for full. animateCheckMark raises it
	 * and animateCheckMarkOut lowers it.
	 */
	private float checkProgress;
	/**
	 * Centre of the whole view with padding ignored; the circle is drawn around this point.
	 */
	private int centerX;
	private int centerY;
	private OnCheckedChangeListener checkedListener;
	/**
	 * Only changed at the end of a circle animation, so it still holds the old state while an
	 * animation runs.
	 */
	private boolean checked;

	/**动画时长（毫秒）**/
	private int animationDuration = 150;
	/**
	 * Circle color at the smallest radius. checkedColor is the blend target as the circle grows.
	 */
	private int uncheckedColor = Color.GRAY;
	private int checkedColor = Color.RED;
	
	/**
	 * Set while any stage runs. Every animate method does nothing while it is true.
	 */
	private boolean animating;

	public TouchCheckBox(Context context) {
		this(context, null);
	}

	public TouchCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(Color.RED);
		circlePaint.setStyle(Paint.Style.FILL);

		checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		checkPaint.setColor(Color.WHITE);
		checkPaint.setStyle(Paint.Style.FILL);
		// Stroke width is 2 dp in pixels, e.g. 3 px at density 1.5.
		checkPaint.setStrokeWidth(dp2px(context, 2));

		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles from the stored state. Clicks made during an animation are dropped by
				// the animating guard.
				if (checked)
					animateCheckMarkOut();
				else
					animateCircleGrow();
			}
		});
	}
	
	public void setChecked(final boolean checked) {
		// Only a real change starts an animation. Passing the current state does nothing, and
		// calls made during an animation are ignored.
		if(this.checked && !checked){
			animateCheckMarkOut();
		}else if(!this.checked && checked){
			animateCircleGrow();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Use the smaller inner side so the circle fits, e.g. a 100x80 view with 10 px padding on
		// every side gives 60.
		boxSize = Math.min(w - getPaddingLeft() - getPaddingRight(), h
				- getPaddingBottom() - getPaddingTop());
		boxDiameter = boxSize;
		centerX = w / 2;
		centerY = h / 2;

		//计算√的三个点的坐标偏移
		float checkSize = boxDiameter / 2.0f;
		// The check spans half the box, offset by the padding. With no padding and a box of 80,
		// checkSize is 40 and the points are (20,40), (33.3,53.3) and (60,26.7).
		checkPoints[0] = getPaddingLeft() + checkSize / 2.0f;
		checkPoints[1] = getPaddingTop() + checkSize;
		checkPoints[2] = getPaddingLeft() + (checkSize * 5 / 6.0f);
		checkPoints[3] = getPaddingTop() + (checkSize + checkSize / 3.0f);
		checkPoints[4] = getPaddingLeft() + (checkSize * 3 / 2.0f);
		checkPoints[5] = getPaddingTop() + (checkSize - checkSize / 3.0f);

		// The circle starts at one eighth of the box, e.g. 10 px for 80, which is also the size
		// the shrink animation returns to.
		circleRadius = (int) (boxDiameter * 0.125f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Blend ratio is the radius above its minimum, divided by half the box. For a box of 80,
		// radius 39 gives (39 - 10) / 40 = 0.725, and the minimum radius gives 0, which is the
		// unchecked color.
		float fraction = (circleRadius - boxDiameter * 0.125f)/ (boxDiameter * 0.5f);
		circlePaint.setColor(blendColor(fraction, uncheckedColor, checkedColor));
		canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
		//√的绘制进度：小于1/3时只画第一段，否则画完第一段再画第二段
		if (checkProgress > 0) {
			if (checkProgress < 1 / 3.0f) {
				float y = checkPoints[1]+ (checkPoints[3] - checkPoints[1])* checkProgress;
				float x = checkPoints[0]+ (checkPoints[2] - checkPoints[0])* checkProgress;
				canvas.drawLine(checkPoints[0], checkPoints[1], x, y,checkPaint);
			} else {
				// Here the second stroke runs from the middle point toward the last by
				// checkProgress itself, e.g. 0.5 reaches halfway along it.
				float x = checkPoints[2]+ (checkPoints[4] - checkPoints[2])* checkProgress;
				float y = checkPoints[3]+ (checkPoints[5] - checkPoints[3])* checkProgress;
				canvas.drawLine(checkPoints[0], checkPoints[1], checkPoints[2],checkPoints[3], checkPaint);
				canvas.drawLine(checkPoints[2], checkPoints[3], x, y,checkPaint);
			}
		}
	}

	/**
	 * 设置背景色
	 * **/
	public void setCircleColor(int color) {
		this.checkedColor = color;
	}

	/**
	 * 设置√的颜色
	 * **/
	public void setCorrectColor(int color) {
		checkPaint.setColor(color);
	}

	public void setUnCheckColor(int color) {
		this.uncheckedColor = color;
	}

	/**
	 * Linear blend of each ARGB channel on its own. For example, ratio 0.5 from gray 0xFF888888 to
	 * red 0xFFFF0000 gives red 136 + 59 = 195 and green 136 - 68 = 68.
	 */
	private int blendColor(float ratio, int startColor, int endColor) {
		int a1 = startColor >> 24 & 0xff;
		int r1 = startColor >> 16 & 0xff;
		int g1 = startColor >> 8 & 0xff;
		int b1 = startColor & 0xff;

		int a2 = endColor >> 24 & 0xff;
		int r2 = endColor >> 16 & 0xff;
		int g2 = endColor >> 8 & 0xff;
		int b2 = endColor & 0xff;

		int a = (a1 + (int) ((a2 - a1) * ratio)) << 24;
		int r = (r1 + (int) ((r2 - r1) * ratio)) << 16;
		int g = (g1 + (int) ((g2 - g1) * ratio)) << 8;
		int b = b1 + (int) ((b2 - b1) * ratio);
		return a | r | g | b;
	}

	/* -----------------------------------------------------------------------------------------------*/
	/*--------------------------------------------动画相关的逻辑*/
	/* -----------------------------------------------------------------------------------------------*/

	/** 缩小圆的动画**/
	public void animateCircleShrink() {
		if (!animating) {
			animating = true;
			ValueAnimator animator = ValueAnimator.ofFloat(0, 1)
					.setDuration(animationDuration);
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float val = (Float) animation.getAnimatedValue();
					// Radius falls from half the box to one eighth of it: for a box of 80, 40 at
					// the start and 10 at the end.
					circleRadius = (int) (boxDiameter * (1.0f - val) * 0.375f + boxDiameter * 0.125f);
					// On the final frame the uncheck completes, so state, flag and listener are
					// updated together.
					if (val >= 1.0f) {
						checked = false;
						animating = false;
						if (checkedListener != null)
							checkedListener.onCheckedChanged(TouchCheckBox.this, false);
					}
					invalidate();
				}
			});
		}
	}

	/** 增大圆的动画**/
	public void animateCircleGrow() {
		if (!animating) {
			animating = true;
			ValueAnimator animator = ValueAnimator.ofFloat(0, 1)
					.setDuration(animationDuration);
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float val = (Float) animation.getAnimatedValue();
					// Radius rises from one eighth of the box to 0.495 of it, e.g. from 10 to 39
					// for a box of 80.
					circleRadius = (int) (boxDiameter * val * 0.37f + boxDiameter * 0.125f);
					if (val >= 1.0f) {
						checked = true;
						// animating must be cleared before animateCheckMark runs, or its own guard
						// would skip the check mark.
						animating = false;
						if (checkedListener != null)
							checkedListener.onCheckedChanged(TouchCheckBox.this,true);
						animateCheckMark();
					}
					invalidate();
				}
			});
		}
	}

	/** √绘制动画**/
	private void animateCheckMark() {
		if (!animating) {
			animating = true;
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f)
					.setDuration(animationDuration);
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					Float val = (Float) animation.getAnimatedValue();
					checkProgress = val;
					invalidate();
					if(checkProgress >= 1.0f){
						animating = false;
					}
				}
			});
		}
	}

	/** √消失动画**/
	private void animateCheckMarkOut() {
		if (!animating) {
			animating = true;
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f)
					.setDuration(animationDuration);
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					Float val = (Float) animation.getAnimatedValue();
					checkProgress = 1.0f - val;
					invalidate();
					if(val >= 1.0f){
						// Cleared first so that animateCircleShrink's guard lets the shrink start.
						animating = false;
						animateCircleShrink();
					}
				}
			});
		}
	}

	
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel.
	 */
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Called with the box and its new state once a grow or shrink animation finishes.
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(View touchCheckBox, boolean isChecked);
	}

}
