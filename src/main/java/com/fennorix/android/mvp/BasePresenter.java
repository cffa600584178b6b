/*
 * Holds the view a presenter reports to and an optional context; both are protected so subclasses
 * use them directly.
 */
package com.fennorix.android.mvp;

import android.content.Context;

/**
 * Base of the presenters that are built with their view. The context is optional: it is given
 * to the two-argument constructor or later through setContext, and stays null otherwise (the
 * HTTP calls accept a null context).
 */
public class BasePresenter {

    protected Context context;
    protected IBaseView baseView;

    public BasePresenter(IBaseView view) {
        this.baseView = view;
    }

    public BasePresenter(Context context, IBaseView view) {
        this.context = context;
        this.baseView = view;
    }

    /**
     * Passing null clears the context again.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
