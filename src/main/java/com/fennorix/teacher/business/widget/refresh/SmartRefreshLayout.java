/*
 * Wraps the children inflated inside it in a SwipeRefreshLayout, using a FrameLayout as the single
 * scrolling child, with an optional footer below. A pull down resets the no-more state, hides the
 * footer and calls the refresh listener, which must end it with finishRefresh. When the content is
 * an AbsListView, reaching its last item calls startLoadMore. That method shows the footer and
 * calls the load-more listener unless loading, noMoreData, a missing listener or a running refresh
 * blocks it. The finish calls clear those flags and set the footer's state.
 */
package com.fennorix.teacher.business.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fennorix.teacher.business.widget.refresh.footer.ClassicsFooter;
import com.fennorix.teacher.business.widget.refresh.listener.OnLoadMoreListener;
import com.fennorix.teacher.business.widget.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新上拉加载: wraps its content (the children from the layout); pulling the content down
 * refreshes it, and scrolling a list to its last item loads more, with the footer shown below
 * the list meanwhile.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final SwipeRefreshLayout swipeLayout;
    /**
     * The SwipeRefreshLayout's only child; the inflated children are moved into it.
     */
    private final FrameLayout contentFrame;
    private ClassicsFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set while a load-more is under way, so repeated scroll events at the end start only one
     * load.
     */
    private boolean loading;
    /**
     * Set by finishLoadMoreWithNoMoreData and cleared only by a new pull-down refresh.
     */
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeLayout = new SwipeRefreshLayout(context);
        contentFrame = new FrameLayout(context);
        swipeLayout.addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts the list over, so loading more is allowed again and the footer
                // is hidden.
                noMoreData = false;
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    // With no listener to call finishRefresh, the spinner is stopped at once.
                    swipeLayout.setRefreshing(false);
                }
            }
        });
        // The frame itself never scrolls, so the first content child decides: a pull refreshes
        // only when that child is already at its top.
        swipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                View content = getContent();
                return content != null && content.canScrollVertically(-1);
            }
        });
    }

    /** Moves the children from the layout into the refreshing frame. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are copied first, because removing them while indexing through
        // getChildCount would skip some.
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        removeAllViews();
        for (View child : children) {
            // Every child fills the frame, so children after the first are stacked on top of it.
            contentFrame.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Height 0 with weight 1 gives the refresh area all the height that the footer does not
        // take.
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View content = getContent();
        // Load-more works only for AbsListView content; other content never calls startLoadMore.
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // For example, first item 5 with 6 visible out of 11 gives 5 + 6 >= 11, so it
                    // fires; it fires on every scroll event at the end, and startLoadMore's guards
                    // stop the repeats.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        // Only one footer is kept; a new one takes the old one's place below the refresh area.
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(View.GONE);
        // Needs to be called after inflation; before that, onFinishInflate would move the footer
        // into the content frame with the other children.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        swipeLayout.setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        if (footer != null) {
            // Success hides the footer. Failure leaves it showing in the failed state, and since
            // noMoreData stays false, the next scroll to the end loads again.
            if (success) {
                footer.setVisibility(View.GONE);
            } else {
                footer.setState(ClassicsFooter.STATE_FAILED);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        // Blocks startLoadMore until the next pull-down refresh, and keeps the no-more footer
        // showing.
        noMoreData = true;
        if (footer != null) {
            footer.setState(ClassicsFooter.STATE_NO_MORE);
            footer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private void startLoadMore() {
        // Also skips loading while a refresh is running, so a refresh and a load-more never run
        // together.
        if (loading || noMoreData || onLoadMoreListener == null || swipeLayout.isRefreshing()) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setState(ClassicsFooter.STATE_LOADING);
            footer.setVisibility(View.VISIBLE);
        }
        onLoadMoreListener.onLoadMore(this);
    }

    private View getContent() {
        // Only the first child counts as the content, for both the scroll-up check and load-more.
        return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
    }
}
