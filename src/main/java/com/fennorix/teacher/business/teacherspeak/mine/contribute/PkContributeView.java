/*
 * Callback contract that PkContributePresenter drives. It covers replacing the list, appending on
 * load more, the error page, a failed load more and having no more data. It also has two state
 * hooks, which the presenter calls for an empty refresh result and at the start of a refresh.
 */
package com.fennorix.teacher.business.teacherspeak.mine.contribute;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface PkContributeView extends IBaseView {

    /**
     * 展示新的数据
     * */
    void showList(List<PkContribute> datas);

    /**
     * 加载更多数据
     * * */
    void appendList(List<PkContribute> datas);

    /**
     * 展示错误页面
     * * */
    void showError();

    /**
     * 加载更多失败
     */
    void onApplySubmitted();

    /**
     * 没有新的数据了
     * */
    void showNoNewData();

    /**
     * 数据出现空的
     * */
    void showLoading();

    /**
     * 显示加载中
     * */
    void showNetworkError2();
}
