/*
 * Callback for a list that reports its scroll position and asks its owner to refresh or load more
 * items.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.receive;

import android.widget.AbsListView;

/**
 * 刷新加载回调
 */
public interface OnRefreshListener {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onRefresh();

    void onLoadMore();
}
