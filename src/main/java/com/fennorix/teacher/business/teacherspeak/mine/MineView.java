/*
 * List-state callbacks shared by the post, praise and reward views, called by their presenters
 * when loading starts, fails or returns nothing.
 */
package com.fennorix.teacher.business.teacherspeak.mine;

import com.fennorix.android.mvp.IBaseView;

public interface MineView extends IBaseView
{
    public void showRefreshing();
    public void showLoadMoreFailed();
    public void showRefreshFailed();
    public void showNoMoreData();
    public void showEmpty();
}
