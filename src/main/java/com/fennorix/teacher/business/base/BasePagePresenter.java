/*
 * Paged presenter: subclasses load a numbered page, and refresh restarts at page 1.
 */
package com.fennorix.teacher.business.base;

import com.fennorix.android.mvp.BasePresenter;

public abstract class BasePagePresenter extends BasePresenter {

	protected abstract void loadPage(int page);

	public void refresh() {
		loadPage(1);

	}

	protected BasePagePresenter() {
		super(null);
	}

}
