package com.fennorix.teacher.business.widget.refresh.listener;

import com.fennorix.teacher.business.widget.refresh.RefreshLayout;

/**
 * Told when the list has been scrolled to its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshlayout);
}
