/*
 * A ListView that measures itself at the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewforScrollView extends ListView {
	public ListViewforScrollView(Context context) {
		super(context);
	}
	public ListViewforScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ListViewforScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 重新定义高度数
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits. With
		// AT_MOST, the list measures every row and takes their total height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
