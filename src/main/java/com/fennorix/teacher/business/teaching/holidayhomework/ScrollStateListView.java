/*
 * A ListView that watches its own scrolling and reports how much of its first row (the header) is
 * still on screen to a listener of LoadMoreListView's OnHeadInVisbleListener type. Each
 * constructor ends in the three-argument one, which installs a private scroll listener. That
 * listener compares the first child's top with the value seen on the previous scroll event and
 * picks a callback from that. When scrolling settles or flings, it also reports the list as at the
 * top if the first row sits fully in place.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fennorix.teacher.business.widget.LoadMoreListView;

public class ScrollStateListView extends ListView {
    /**
     * Receives every callback; when it is null, each call site skips the notification.
     */
    private LoadMoreListView.OnHeadInVisbleListener headInVisibleListener;
    public interface OnHeadInVisbleListener {
    }
    public ScrollStateListView(Context context) {
        this(context, null);
    }
    public ScrollStateListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ScrollStateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this line, so the scroll listener is always installed; a later
        // outside call to setOnScrollListener would replace it and stop all callbacks.
        setupScrollListener();
    }
    private void setupScrollListener() {
        this.setOnScrollListener(new MyScrollListener());
    }
    public void setOnHeadInVisbleListener(LoadMoreListView.OnHeadInVisbleListener listener) {
        this.headInVisibleListener = listener;
    }
    private class MyScrollListener implements AbsListView.OnScrollListener{
        /**
         * Top of the first child from the previous onScroll call made while position 0 was first;
         * it starts at 0, which matches a list that has not moved.
         */
        private float lastTop = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only idle and fling states are checked here; touch scrolling is covered by onScroll.
            if(scrollState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_FLING == scrollState) {
                View firstView = getChildAt(0);
                // A top of zero or more at position 0 means the header row is fully visible.
                if(firstView != null && getFirstVisiblePosition() == 0 && firstView.getTop() >= 0
                        && headInVisibleListener != null) {
                    headInVisibleListener.onListAtTop();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View firstView = getChildAt(0);
            if(firstView != null) {
                float viewHeight = firstView.getHeight();
                if(getFirstVisiblePosition() == 0) {
                    float firstTop = firstView.getTop();
                    // The first argument is the header's visible height. For example, height 200
                    // and top -50 give 150; if the previous top was -30, the top decreased and
                    // onHeadShown receives (150, 200).
                    if(-firstTop > -lastTop) {
                        if(headInVisibleListener != null) {
                            headInVisibleListener.onHeadShown(viewHeight + firstTop, viewHeight);
                        }
                    } else if(-firstTop < -lastTop) {
                        if(headInVisibleListener != null) {
                            headInVisibleListener.onHeadHidden(viewHeight + firstTop, viewHeight);
                        }
                    } else if(firstTop == lastTop) {
                        if(headInVisibleListener != null) {
                            headInVisibleListener.onListAtTop();
                        }
                    }
                    // lastTop is only updated while position 0 is first, so after scrolling away
                    // and back the comparison uses the last top seen at that time.
                    lastTop = firstTop;
                } else {
                    if(headInVisibleListener != null) {
                        headInVisibleListener.onListScrolledAway();
                    }
                }
            }
        }
    }
}
