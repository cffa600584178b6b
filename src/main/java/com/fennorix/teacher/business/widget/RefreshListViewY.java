/*
 * A pull-to-refresh container that creates and forwards to a full-size LoadMoreListView, like the
 * L variant. It also declines to intercept a gesture once it has moved far enough sideways. The
 * finger's x position is recorded on ACTION_DOWN and compared on each ACTION_MOVE. Past the
 * threshold, move events go to the child views instead of starting a pull.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fennorix.teacher.R;

//横向滑动超过阈值时不拦截触摸事件
public class RefreshListViewY extends SwipeRefreshLayout{

	private LoadMoreListView loadMoreListView;
	/**
	 * Platform touch slop in pixels; it is added to a fixed 60 px margin to give the sideways
	 * threshold.
	 */
	private int touchSlop;

	public LoadMoreListView getLoadMoreListView() {
		return loadMoreListView;
	}

	public void setLoadMoreListView(LoadMoreListView loadMoreListView) {
		this.loadMoreListView = loadMoreListView;
	}

	public RefreshListViewY(Context context) {
		this(context,null);
		// Scaled touch slop depends on the device density, which is why it is read from the
		// context.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public RefreshListViewY(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list must exist before any forwarding method is called, so it is built during
		// construction.
		initView(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private void initView(Context context) {
		loadMoreListView = new LoadMoreListView(context);
		loadMoreListView.setSelector(R.color.transparent);
		
		ViewGroup.LayoutParams layoutParams = loadMoreListView.getLayoutParams();
		if (layoutParams==null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}else {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		loadMoreListView.setLayoutParams(layoutParams);
		// Color resources that the refresh spinner cycles through.
		setColorSchemeResources(R.color.theme_main_blue,R.color.theme_score_1,R.color.splash_bg_color,R.color.boutique_app_cost_color1);
		// Becomes the target that SwipeRefreshLayout checks for upward scrollability before
		// allowing a refresh.
		addView(loadMoreListView);
	}

	public void setDivider(Drawable divider) {
		if(loadMoreListView!=null) {
			loadMoreListView.setDivider(divider);
		}
	}

	public void setSelector(Drawable selector) {
		if(loadMoreListView!=null) {
			loadMoreListView.setSelector(selector);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		if(loadMoreListView!=null) {
			loadMoreListView.setOnItemClickListener(onItemClickListener);
		}
		
	}

	public void setEmptyView(View emptyView) {
		if(loadMoreListView!=null) {
			loadMoreListView.setEmptyView(emptyView);
		}
		
	}
	

	/**
	 * Reference kept alongside the same adapter given to the list.
	 */
	private BaseAdapter adapter;
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		if(loadMoreListView!=null) {
			loadMoreListView.setAdapter(adapter);
		}
	}
	
	public void setOnLoadMoreListener(LoadMoreListView.OnLoadMoreListener listener) {
		if(loadMoreListView!=null) {
			loadMoreListView.setOnLoadMoreListener(listener);
		}
	}
	
	/**
	 * Call when a load-more request finishes, so the footer is reset through resetFooter.
	 */
	public void finishLoadMore() {
		if(loadMoreListView!=null) {
			loadMoreListView.resetFooter();
		}
	}
	
	public void setOnRefresh(OnRefreshListener onRefreshListener) {
		setOnRefreshListener(onRefreshListener);
	}
	
	/**
	 * Hides the refresh spinner; call once the refreshed data is shown.
	 */
	public void stopRefresh() {
		setRefreshing(false);
	}

	public void setdividerHeight(int height) {
		loadMoreListView.setDividerHeight(height);
	}

	public void setHeadeView(View view) {
		if (loadMoreListView!=null) {
			loadMoreListView.addHeaderView(view);
		}
	}

	public void setFooterView(View view) {
		if (loadMoreListView!=null) {
			loadMoreListView.addFooterView(view);
		}
	}

	public void setLoadMoreColor(int color) {
		if (loadMoreListView!=null) {
			loadMoreListView.setLoadMoreColor(color);
		}
	}
	
	

	/**
	 * X position of the current gesture's ACTION_DOWN, the reference point for later moves.
	 */
	private float downX;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with a touch slop of 16 px the threshold is 76 px. A move at 80 px sideways
			// returns false, while 70 px still lets super decide whether to start a pull.
			if(Math.abs(ev.getX()-downX) > touchSlop+60){
				return false;
			}
			break;

		}
		// DOWN and short moves still reach super, so SwipeRefreshLayout keeps its own gesture
		// tracking.
		return super.onInterceptTouchEvent(ev);
	}

    public void setSelection(int position){
        loadMoreListView.setSelection(position);
    }
}
