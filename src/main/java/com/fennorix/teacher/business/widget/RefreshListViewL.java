/*
 * A pull-to-refresh container that builds its own LoadMoreListView, makes it fill the layout and
 * adds it as the only child. Callers configure the list through the forwarding methods. A
 * pull-down fires the listener given to setOnRefresh, and loading at the bottom goes through the
 * LoadMoreListView listener. When the data arrives, callers end each cycle with stopRefresh or
 * finishLoadMore.
 */
package com.fennorix.teacher.business.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fennorix.teacher.R;

/**
 * 兼容listview和refreshview
 */
public class RefreshListViewL extends SwipeRefreshLayout{

	/**
	 * The list created in initView; every forwarding method below acts on this one instance.
	 */
	private LoadMoreListView loadMoreListView;

	public LoadMoreListView getLoadMoreListView() {
		return loadMoreListView;
	}

	public void setLoadMoreListView(LoadMoreListView loadMoreListView) {
		this.loadMoreListView = loadMoreListView;
	}

	public RefreshListViewL(Context context) {
		this(context,null);
	}

	public RefreshListViewL(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The one-argument constructor delegates here, so the list is built whichever constructor
		// runs.
		initView(context);
	}

	private void initView(Context context) {
		loadMoreListView = new LoadMoreListView(context);
		loadMoreListView.setSelector(R.color.transparent);
		
		// A freshly created view usually has no layout params, so the null branch makes new
		// MATCH_PARENT ones; otherwise the existing ones are widened in place.
		ViewGroup.LayoutParams layoutParams = loadMoreListView.getLayoutParams();
		if (layoutParams==null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}else {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		loadMoreListView.setLayoutParams(layoutParams);
		// The refresh spinner cycles through these four color resources.
		setColorSchemeResources(R.color.theme_main_blue,R.color.theme_score_1,R.color.splash_bg_color,R.color.boutique_app_cost_color1);
		// Added as a child so that SwipeRefreshLayout treats the list as its target and starts a
		// refresh only when the list cannot scroll further up.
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
	
	/**
	 * The int goes to ListView.setSelector(int), which reads it as a drawable resource id.
	 */
	public void setSelectorColor(int color) {
	    if(loadMoreListView!=null) {
            loadMoreListView.setSelector(color);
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
	public void setCacheColorHintView(int color) {
		if(loadMoreListView!=null) {
			loadMoreListView.setCacheColorHint(color);
		}
	}
	

	/**
	 * Keeps a reference to the adapter; the list itself is handed the same adapter.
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
	 * Call when a load-more request completes, so the list's footer returns to its idle state
	 * through resetFooter.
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
	 * The spinner started by a pull stays visible until setRefreshing(false), so call this once
	 * refresh data is in.
	 */
	public void stopRefresh() {
		setRefreshing(false);
	}

	public void setdividerHeight(int height) {
		loadMoreListView.setDividerHeight(height);
	}

	/**
	 * ListView.addHeaderView appends, so each call adds one more header rather than replacing the
	 * last.
	 */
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
     * Jumps straight to the adapter position, while scrollToPosition below animates the scroll.
     */
    public void setSelection(int position){
        loadMoreListView.setSelection(position);
    }

	public void scrollToPosition(int position)
	{
		loadMoreListView.smoothScrollToPosition(position);
	}
	public void setFirstItemStateListener(LoadMoreListView.OnHeadInVisbleListener onHeadInVisbleListener)
	{
		loadMoreListView.setOnHeadInVisbleListener(onHeadInVisbleListener);
	}
}
