package com.fennorix.teacher.business.widget;

import android.view.View;

/**
 * Click listener that runs methodName on target with args through emptyView.invokeMethod.
 */
class MEmptyView$1 implements View.OnClickListener {
    private Object[] args;
    private Object target;
    private String methodName;
    MEmptyView emptyView;

    @Override
    public void onClick(View view) {
        emptyView.invokeMethod(args,target,methodName);
    }
}
