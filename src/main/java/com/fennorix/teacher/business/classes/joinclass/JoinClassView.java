/*
 * Callbacks the join presenter drives: progress, empty or failed search, the found class and a
 * successful join.
 */
package com.fennorix.teacher.business.classes.joinclass;

import com.fennorix.android.mvp.IBaseView;

public interface JoinClassView extends IBaseView {

    void showProgress();

    void showEmpty();

    void showError();

    void showClassInfo(JoinClass joinClass);

    void onJoinSuccess();
}
