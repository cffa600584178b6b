/*
 * Base for paged list activities with pull-to-refresh and load-more callbacks; subclasses supply
 * the presenter.
 */
package com.fennorix.teacher.business.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.fennorix.teacher.business.widget.LoadMoreListView;
import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public abstract class BasePageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		BasePageView, LoadMoreListView.OnLoadMoreListener {

	public abstract BasePagePresenter getPresenter();

	protected boolean autoLoad = true;

	/**
	 * Package-private so the click listener in this package can reach it.
	 */
	MEmptyView emptyView;

}
