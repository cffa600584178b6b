/*
 * Click listener that stores a target object, a method name and arguments; on each click it has
 * the owning MEmptyView show its loading page and call that method reflectively.
 */
package com.fennorix.teacher.business.widget;

import android.view.View;

class MEmptyView$2 implements View.OnClickListener {

    private Object[] args;
    private Object target;
    private String methodName;
    MEmptyView emptyView;

    MEmptyView$2(MEmptyView emptyView, Object target, String methodName, Object[] args) {
        this.emptyView = emptyView;
        this.target = target;
        this.methodName = methodName;
        this.args = args;
    }
    @Override
    public void onClick(View view) {
        emptyView.invokeMethod(args,target,methodName);
    }
}
