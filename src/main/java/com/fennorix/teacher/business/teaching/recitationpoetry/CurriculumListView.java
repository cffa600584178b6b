/*
 * A ListView for use inside another scrolling parent. When a touch goes down, it asks its parent
 * not to intercept, so the list keeps the gesture. On up or cancel, it lets the parent intercept
 * again. Interception inside the list itself is still decided by the ListView superclass.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CurriculumListView extends ListView {
    public CurriculumListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurriculumListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so only plain DOWN, UP and CANCEL match; MOVE and other actions
        // leave the parent's setting as it was.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);//禁用上级控件的滑动
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);//恢复上级控件滑动
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 允许上级控件滚动
     */
    private void setParentScrollAble(boolean flag) {
        // Requires the view to be attached to a parent, since getParent is dereferenced; flag true
        // means the parent may intercept again.
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }
}
