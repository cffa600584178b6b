/*
 * Base activity that maps each LoadingView state onto an MEmptyView paired with the real content
 * view. Subclasses must call bindEmptyView before any show method; until then the emptyView field
 * is null.
 */
package com.fennorix.teacher.business.common.loading;

import android.view.View;

import com.fennorix.teacher.business.widget.MEmptyView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public abstract class LoadingActivity extends BaseActivity implements LoadingView {

    private MEmptyView emptyView;

    public void bindEmptyView(MEmptyView emptyView, View contentView) {
        this.emptyView = emptyView;
        this.emptyView.setBindView(contentView);
    }


    @Override
    public void showContent() {
        emptyView.showBoundView();
    }

    @Override
    public void showRetry() {
        emptyView.showErrorView();
    }

    @Override
    public void showLoading() {
        emptyView.showLoading();
    }


    /**
     * A network error shows the bound content, like showContent, not the error view that showRetry
     * shows.
     */
    @Override
    public void showNetworkError() {
        emptyView.showBoundView();
    }


    @Override
    public void showEmpty() {
        emptyView.showEmptyView();
    }
}
