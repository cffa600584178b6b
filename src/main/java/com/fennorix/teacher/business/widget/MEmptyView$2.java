package com.fennorix.teacher.business.widget;

import android.view.View;

/**
 * Same forwarding as MEmptyView$1, for a second button.
 */
class MEmptyView$2 implements View.OnClickListener {

    private Object[] args;
    private Object target;
    private String methodName;
    MEmptyView emptyView;
    @Override
    public void onClick(View view) {
        emptyView.invokeMethod(args,target,methodName);
    }
}
