/*
 * Keeps an attachable view and the paging state for lists. Subclasses call setLoadType before each
 * request and restoreLoading when a load-more fails, and read currPage as the page to request.
 */
package com.fennorix.android.mvp;

import android.content.Context;

/**
 * Base of the presenters whose view is attached after construction (attachView in the page's
 * setup, detachView when it is destroyed; getView is null while detached). It also keeps the
 * paging state of lists that refresh and load more.
 *
 * @param <V> the view (callback) the presenter reports to
 */
public class BasePresenterL<V> {

    /**
     * 加载方式: REFRESH loads the first page again, LOADING_MORE the next page.
     */
    public enum LoadType {
        REFRESH, LOADING_MORE
    }

    protected Context context;
    /** Set by the subclasses while a request is on its way. */
    protected boolean isLoading;
    /** 当前页, starting at 1. */
    protected int currPage = 1;
    protected LoadType loadType;

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * Records the load type before a request and moves currPage to the page to ask for: 1 for a
     * refresh, the next page for a load-more.
     */
    protected void setLoadType(LoadType loadType) {
        this.loadType = loadType;
        // Example: with currPage 3, LOADING_MORE makes it 4 and REFRESH makes it 1; a null type
        // also resets it to 1.
        if (loadType == LoadType.LOADING_MORE) {
            currPage++;
        } else {
            currPage = 1;
        }
    }

    /**
     * 处理加载中还原: after a failed load-more, currPage goes back to the last page loaded, so
     * the next load-more asks for the same page again.
     */
    protected void restoreLoading() {
        // Example: LOADING_MORE moved currPage from 3 to 4 and the request failed, so it goes back
        // to 3. After a refresh nothing changes, and page 1 is never lowered.
        if (loadType == LoadType.LOADING_MORE && currPage > 1) {
            currPage--;
        }
    }
}
