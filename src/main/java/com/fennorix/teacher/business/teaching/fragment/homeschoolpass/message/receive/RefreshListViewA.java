/*
 * Extends ListView with a pull-down header and a load-more footer, each driven by a small state
 * machine held in headerState and footerState. onTouchEvent moves the hidden header by changing
 * its top padding and fires onRefresh on release. onScrollStateChanged fires onLoadMore when the
 * list comes to rest at its end. onScroll records the first visible position, which the touch code
 * needs. Both features start off, so setPullEnabled must be called to turn either one on.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.teacher.R;

/**
 * 下拉刷新、上拉加载的列表: pulling the top down past the header's height and letting go asks the
 * {@link OnRefreshListener} to refresh; reaching the last row asks it for more. Scroll events are
 * passed on to the listener. The owner ends a refresh or load with stopRefresh, and
 * showNoMoreData stops loading more until the next stopRefresh.
 */
public class RefreshListViewA extends ListView implements AbsListView.OnScrollListener {

    private View headerView;
    private ImageView arrowView;
    private ProgressBar headerProgress;
    private TextView tipsView;
    /**
     * The header's natural height, measured once in initView. It is both the distance hidden by
     * the negative top padding and the half-distance pull needed to reach state 2.
     */
    private int headerHeight;

    private View footerView;
    private TextView loadMoreText;
    private View loadingLayout;

    private boolean refreshEnabled = false;
    private boolean loadMoreEnabled = false;
    /** 0 normal, 1 pulling, 2 release to refresh, 3 refreshing */
    private int headerState = 0;
    /** 0 normal, 1 loading, 2 no more data */
    private int footerState = 0;
    /**
     * The finger's y position where the current pull began. When a pull starts partway through a
     * gesture, the offset is measured from here, not from ACTION_DOWN.
     */
    private int startY;
    /**
     * True while the gesture counts as a pull. It is set only when the list is at its top and is
     * cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean pulling = false;
    /**
     * Copied from onScroll. A value of 0 means the header row, at position 0, is the first one
     * visible, and that is the only time a pull may start.
     */
    private int firstVisibleItem = 0;

    private OnRefreshListener refreshListener;

    public RefreshListViewA(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerView = LayoutInflater.from(context).inflate(R.layout.edu_list_refresh_head, null);
        arrowView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        // Measured with UNSPECIFIED specs because the view is not laid out yet, so
        // getMeasuredHeight returns its natural height.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // A top padding of minus its own height pushes the header's content out of sight, while
        // the row itself stays in the list.
        headerView.setPadding(0, -headerHeight, 0, 0);
        // Added as not selectable, so taps on the header are not treated as item clicks.
        addHeaderView(headerView, null, false);

        footerView = LayoutInflater.from(context).inflate(R.layout.edu_list_load_more, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more_tv);
        loadingLayout = footerView.findViewById(R.id.loading_layout);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footerView, null, false);
        // Hidden until setPullEnabled turns load-more on.
        footerView.setVisibility(View.GONE);

        // The list registers itself as its own scroll listener. Another OnScrollListener set later
        // would replace it and stop both load-more and pull detection, so outside code gets scroll
        // events through OnRefreshListener.onScroll instead.
        setOnScrollListener(this);
    }

    /**
     * 设置是否可下拉刷新、上拉加载
     */
    public void setPullEnabled(boolean refreshEnabled, boolean loadMoreEnabled) {
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        footerView.setVisibility(loadMoreEnabled ? View.VISIBLE : View.GONE);
        // Also clears any "no more data" state left from before.
        setFooterState(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 结束刷新或加载: hides the header and lets more be loaded again
     */
    public void stopRefresh() {
        // Hides the header again and returns both state machines to 0. Because the footer also
        // goes back to 0, showNoMoreData must be called after stopRefresh for it to take effect.
        headerView.setPadding(0, -headerHeight, 0, 0);
        setHeaderState(0);
        setFooterState(0);
    }

    /**
     * 没有更多数据
     */
    public void showNoMoreData() {
        setFooterState(2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing (state 3), touches are not tracked at all, so the header stays fully
        // shown until stopRefresh is called.
        if (refreshEnabled && refreshListener != null && headerState != 3) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0) {
                        startY = (int) ev.getY();
                        pulling = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A pull can also begin partway through a gesture: once scrolling brings the
                    // top into view, the current y becomes the start point.
                    if (!pulling && firstVisibleItem == 0) {
                        startY = (int) ev.getY();
                        pulling = true;
                    }
                    if (pulling) {
                        // Half the finger's way, for resistance.
                        int offset = ((int) ev.getY() - startY) / 2;
                        if (offset > 0) {
                            // For example, with a 60 px header, a 150 px drag gives an offset of
                            // 75, a padding of 15 and state 2. An 80 px drag gives an offset of
                            // 40, a padding of -20 and state 1.
                            headerView.setPadding(0, offset - headerHeight, 0, 0);
                            setHeaderState(offset > headerHeight ? 2 : 1);
                        } else if (headerState != 0) {
                            headerView.setPadding(0, -headerHeight, 0, 0);
                            setHeaderState(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    // Only a release past the threshold refreshes. The header is shown in full at
                    // padding 0, state 3 blocks any further pulls, and only then is the listener
                    // called.
                    if (headerState == 2) {
                        headerView.setPadding(0, 0, 0, 0);
                        setHeaderState(3);
                        refreshListener.onRefresh();
                    } else if (headerState == 1) {
                        headerView.setPadding(0, -headerHeight, 0, 0);
                        setHeaderState(0);
                    }
                    break;
                default:
                    break;
            }
        }
        // Always passed on, so the list still scrolls and handles clicks normally.
        return super.onTouchEvent(ev);
    }

    private void setHeaderState(int state) {
        switch (state) {
            case 1:
                arrowView.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                tipsView.setText("下拉可以刷新");
                break;
            case 2:
                arrowView.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                tipsView.setText("松开刷新数据");
                break;
            case 3:
                arrowView.setVisibility(View.GONE);
                headerProgress.setVisibility(View.VISIBLE);
                tipsView.setText("载入中...");
                break;
            default:
                arrowView.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                break;
        }
        headerState = state;
    }

    private void setFooterState(int state) {
        switch (state) {
            case 1:
                loadingLayout.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                break;
            case 2:
                loadingLayout.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText("没有更多数据了");
                break;
            default:
                loadingLayout.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText("查看更多");
                break;
        }
        footerState = state;
    }

    /**
     * getLastVisiblePosition equals getCount() - 1 when the footer row is on screen. The count
     * check requires at least one data row: with a header, a footer and no data the count is 2,
     * which is not more than 2, so nothing loads.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部且停止滚动时加载更多
        if (scrollState == SCROLL_STATE_IDLE && loadMoreEnabled && refreshListener != null
                && footerState == 0 && headerState != 3
                && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            // The footer is set to state 1 before the callback, so this check fails until
            // stopRefresh or showNoMoreData changes it, and one stop at the bottom sends exactly
            // one onLoadMore.
            setFooterState(1);
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        if (refreshListener != null) {
            refreshListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
