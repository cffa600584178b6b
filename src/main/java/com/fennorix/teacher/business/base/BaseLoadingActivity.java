/*
 * Activity base that routes the LoadingView state callbacks to a single EmptyDataView, which
 * bindEmptyView links to a content view through setBindView.
 */
package com.fennorix.teacher.business.base;

import android.view.View;

import com.fennorix.teacher.business.common.loading.LoadingView;
import com.fennorix.teacher.business.widget.EmptyDataView;
import com.fennorix.teacher.cbusiness.common.base.BaseActivity;

public abstract class BaseLoadingActivity extends BaseActivity implements LoadingView {

    @Override
    public void showContent() {
        emptyDataView.showNoData();
    }

    @Override
    public void showRetry() {
        emptyDataView.showNetworkError();
    }

    @Override
    public void showLoading() {
        emptyDataView.showNoData();
    }

    /**
     * Not part of LoadingView; it switches the empty view to its no-data box.
     */
    public void onApplySubmitted() {
        emptyDataView.showNoDataBox();
    }

    /**
     * Null until bindEmptyView runs, and every state method dereferences it, so binding must come
     * first or they throw NullPointerException.
     */
    private EmptyDataView emptyDataView;

    public void bindEmptyView(EmptyDataView emptyDataView, View view) {
        this.emptyDataView = emptyDataView;
        this.emptyDataView.setBindView(view);
    }

    @Override
    public void showNetworkError() {
        emptyDataView.showBindView();
    }

    @Override
    public void showEmpty() {
        emptyDataView.showLoading();
    }

}
