/*
 * A ViewPager whose touch interception and handling run inside try blocks. Any exception thrown by
 * the base class is swallowed and reported as false, meaning not intercepted or not consumed.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZoomViewPager extends ViewPager {
	public ZoomViewPager(Context context) {
		super(context);
	}
	public ZoomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean first = false;
		try {
			first = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {

		}
		// first stays false when super throws, so the event is not intercepted.
		return first;
	}
	//重写触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean first = false;
		try {
			first =super.onTouchEvent(event);
		} catch (Exception e) {
		}

		return first;
	}

}
