/*
 * Click handler that shows loading on the empty view and reloads page one through the presenter.
 */
package com.fennorix.teacher.business.base;

import android.view.View;

class BasePageActivity$1 implements View.OnClickListener
{

	BasePageActivity activity;

	@Override
	public void onClick(View v)
	{
		activity.emptyView.showLoading();
		activity.getPresenter().refresh();
	}
}
