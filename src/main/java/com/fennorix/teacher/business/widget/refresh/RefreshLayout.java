package com.fennorix.teacher.business.widget.refresh;

import com.fennorix.teacher.business.widget.refresh.footer.ClassicsFooter;
import com.fennorix.teacher.business.widget.refresh.listener.OnLoadMoreListener;
import com.fennorix.teacher.business.widget.refresh.listener.OnRefreshListener;

/**
 * A list that refreshes when pulled down and loads more at its end; the page ends each refresh
 * or load with the matching finish call.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshFooter(ClassicsFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    /** @param success false shows that the refresh failed */
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    /** @param success false shows that loading failed; the next scroll to the end tries again */
    RefreshLayout finishLoadMore(boolean success);

    /** Ends loading and shows that there is nothing more; no more loads are asked for. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
