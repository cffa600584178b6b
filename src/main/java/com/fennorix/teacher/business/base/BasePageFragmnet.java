/*
 * Fragment counterpart of the paged activity base, built on BaseFragment, with pull-to-refresh and
 * load-more callbacks and a presenter supplied by subclasses.
 */
package com.fennorix.teacher.business.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.MEmptyView;

public abstract class BasePageFragmnet extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BasePageView,
		LoadMoreListView.OnLoadMoreListener {

	public abstract BasePagePresenter getPresenter();

	protected boolean autoLoad = true;

	MEmptyView emptyView;
}
