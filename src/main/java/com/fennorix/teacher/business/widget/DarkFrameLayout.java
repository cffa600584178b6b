/*
 * Draws a black mask of adjustable alpha over all its children and, while the attached panel is
 * showing, takes touch events away from them.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 套在SlideBottomPanel外层的布局，保存蒙版的透明度
 */
public class DarkFrameLayout extends FrameLayout {
    private int alpha = 0; 
    private Paint paint = new Paint();

    public DarkFrameLayout(Context context) {
        this(context, null);
    }

    public DarkFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DarkFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so that the mask covers them.
        updatePaint(canvas);
    }

    private void updatePaint(Canvas canvas) {
        // Alpha 0 leaves the content unchanged; Color.argb expects 0 to 255, and setDarkMode uses
        // 143.
        paint.setColor(Color.argb(alpha, 0, 0, 0));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * 是否显示遮罩
     * @param show
     */
    public void setDarkMode(boolean show) {
        alpha = show ? 143 : 0;
        invalidate();    //刷新UI
    }

    /**
     * 设置遮罩覆盖度
     * @param alpha
     */
    public void setCurrentAlpha(int alpha) {
        // Stored as given, then a redraw is requested so that dispatchDraw repaints the mask.
        this.alpha = alpha;
        invalidate();
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	//面板打开时拦截触摸事件
        return slideBottomPanel.isPanelShowing();
    }
    
    public int getCurrentAlpha() {
        return alpha;
    }
    
    private SlideBottomPanel slideBottomPanel;

	public void setSlideBottomPanel(SlideBottomPanel slideBottomPanel) {
		this.slideBottomPanel = slideBottomPanel;
	}
	
}
