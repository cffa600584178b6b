/*
 * Fills the activity's two @Bind fields from the empty_view and lv_dynamic views using
 * ButterKnife's Finder. findRequiredView makes binding fail when either view is absent from the
 * source. unbind nulls both fields so the activity stops holding those views.
 */
package com.fennorix.teacher.business.myinfo.user;

import android.view.View;

import butterknife.ButterKnife;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.business.widget.RefreshListViewY;

public class UserInfoDetailActivity$$ViewBinder<T extends UserInfoDetailActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.emptyDataView = ((EmptyDataView)finder.castView((View)finder.findRequiredView(source, R.id.empty_view, "field 'emptyDataView'"), R.id.empty_view, "field 'emptyDataView'"));
    target.lvDynamic = ((RefreshListViewY)finder.castView((View)finder.findRequiredView(source, R.id.lv_dynamic, "field 'lvDynamic'"), R.id.lv_dynamic, "field 'lvDynamic'"));
  }

  @Override
  public void unbind(T target)
  {
    target.emptyDataView = null;
    target.lvDynamic = null;
  }
}
