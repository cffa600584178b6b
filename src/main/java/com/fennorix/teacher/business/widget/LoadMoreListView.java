/*
 * A list that keeps a footer row hidden with negative top padding. When scrolling goes idle or
 * flings with the last position visible, it reveals the footer and asks the OnLoadMoreListener for
 * more rows. isLoading blocks further requests until resetFooter hides the footer again, so each
 * load has to end with that call. The same scroll listener reports to OnHeadInVisbleListener how
 * much of the first row shows while the list is at its start, and when the list has moved past it.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennorix.teacher.R;

/**
 * 上拉加载更多
 */

public class LoadMoreListView extends ListView {
	private boolean isLoading = false; // 是否正在加载

	private View footerView;
	private LinearLayout loadMoreLayout;
	private int footerHeight;

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter();
	}

	private void initFooter() {
		footerView = View.inflate(getContext(), R.layout.refresh_footer, null);
		loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_load_more);
		// measure(0, 0) passes UNSPECIFIED specs, so the footer gets its natural height. A
		// 120-pixel footer then gets top padding -120 and takes no visible space.
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();// 获取底部布局的高度
		footerView.setPadding(0, -footerHeight, 0, 0);/* 隐藏底部布局 */
		addFooterView(footerView);

		// This is the list's only scroll listener. Replacing it through setOnScrollListener would
		// stop both the load trigger and the head callbacks.
		setOnScrollListener(new MyScrollListener());
	}

	public void setOnHeadInVisbleListener(OnHeadInVisbleListener listener){
		this.headVisibleListener = listener;
	}

	public interface OnHeadInVisbleListener{
		void onHeadShown(float visibleHeight, float height);
		void onHeadHidden(float visibleHeight, float height);
		void onListScrolledAway();
		void onListAtTop();
	}

	private OnLoadMoreListener loadMoreListener;
	private OnHeadInVisbleListener headVisibleListener;

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	private class MyScrollListener implements OnScrollListener {
		/**
		 * Top of the first row as seen in the previous onScroll call. It starts at 0, the top of
		 * an unscrolled list.
		 */
		private float previousTop = 0;
		// 用户滚动状态改变的时候调用
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 空闲或惯性滑动时
			switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
			case OnScrollListener.SCROLL_STATE_FLING:

				// With no load listener set, neither the load trigger nor the at-top callback
				// below runs on state changes.
				if(loadMoreListener!=null){
					// 当滚动到最后一行时加载更多
					if (getLastVisiblePosition() == (getCount() - 1)) {
						if (!isLoading) {// 当不是正在加载时
							isLoading = true; // 修改当前读取数据状态
							footerView.setPadding(0, 0, 0, 0); // 显示底部布局
							// Jumps to the end so the footer, now given zero padding, comes into
							// view.
							setSelection(getCount());/* 加载更多的时候显示加载更多的布局 */
							if (loadMoreListener != null) // 回调加载更多
								loadMoreListener.onLoadMore();
						}
					}

					//通知顶部已可见
					View topChild = getChildAt(0);
					if(topChild!=null){
						if(getFirstVisiblePosition()==0 && topChild.getTop()>=0){
							if(headVisibleListener!=null)headVisibleListener.onListAtTop();
						}
					}
				}

				break;

			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}

		}

		// 当用户滑动时调用
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			View topChild = getChildAt(0);
			if(topChild != null) {
				float viewheight = topChild.getHeight();

				if(getFirstVisiblePosition()==0) {
					float thisTop = topChild.getTop();
					// If thisTop is below previousTop, meaning the first row moved up, onHeadShown
					// is called. If it is above, onHeadHidden is called, and if the two are equal,
					// onListAtTop is called. The visible height is height plus top: a 300-pixel
					// row at top -100 gives 200.
					if(-thisTop > -previousTop) {
						if(headVisibleListener!=null)headVisibleListener.onHeadShown(viewheight + thisTop, viewheight);

					} else if(-thisTop < -previousTop) {
						if(headVisibleListener!=null)headVisibleListener.onHeadHidden(viewheight + thisTop, viewheight);
					} else {
						if(thisTop == previousTop) {
							if(headVisibleListener!=null)headVisibleListener.onListAtTop();
						}
					}

					previousTop = thisTop;
				} else {
					// This fires on every scroll callback while position 0 is off screen.
					// previousTop keeps its last value in this case.
					if(headVisibleListener!=null)headVisibleListener.onListScrolledAway();
				}
			}
		}
	}

	// 加载更多数据的回调接口
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	// 重置到最初状态
	public void resetFooter() {
		// Hides the footer again and allows the next load request. It must follow every
		// onLoadMore.
		footerView.setPadding(0, -footerHeight, 0, 0);
		isLoading = false;
	}

	public void setLoadMoreColor(int loadColor) {
		// loadColor is a color resource id, resolved to a color value through the resources.
		footerView.setBackgroundColor(getResources().getColor(loadColor));
	}
}
