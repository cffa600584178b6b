/*
 * Presenter that keeps its LoadingView in a public field for subclasses to drive.
 */
package com.fennorix.teacher.business.common.loading;

import com.fennorix.android.mvp.BasePresenter;

public class LoadingPresenter extends BasePresenter {

    public LoadingView view;

    public LoadingPresenter(LoadingView view) {
        super(view);
        this.view = view;
    }
}
