package com.fennorix.teacher.business.widget.refresh.listener;

import com.fennorix.teacher.business.widget.refresh.RefreshLayout;

/**
 * Told when the user pulls the list down to refresh it.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
