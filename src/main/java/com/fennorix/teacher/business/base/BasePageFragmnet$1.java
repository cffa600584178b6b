/*
 * Click handler that shows loading on the empty view and reloads page one through the presenter.
 */
package com.fennorix.teacher.business.base;

import android.view.View;

class BasePageFragmnet$1 implements View.OnClickListener
{

	BasePageFragmnet fragment;

	@Override
	public void onClick(View v)
	{
		fragment.emptyView.showLoading();
		fragment.getPresenter().refresh();
	}
}
