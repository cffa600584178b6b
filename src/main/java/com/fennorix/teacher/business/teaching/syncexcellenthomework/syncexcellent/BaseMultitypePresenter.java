/*
 * Gives presenters that page several lists at once one page counter per list type, kept in
 * pageNumbers and shared with subclasses.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncexcellent;

import android.content.Context;

import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.IBaseView;

import java.util.HashMap;

//多类型的Presenter

public class BaseMultitypePresenter extends BasePresenter {

    /**
     * 页数
     */
    protected HashMap<Integer, Integer> pageNumbers = null;

    public BaseMultitypePresenter(Context context, IBaseView view, int[] firstPageTypes) {
        super(context, view);
        this.context = context;
        this.baseView = view;
        pageNumbers = new HashMap<Integer, Integer>();
        for (int i = 0; i < firstPageTypes.length; i++) {
            // Each listed type starts at page 1, and a repeated type just rewrites the same entry;
            // types not listed get no entry.
            pageNumbers.put(firstPageTypes[i], 1);
        }
    }
}
