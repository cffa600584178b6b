/*
 * Callbacks the presenter drives on the choice screen: refill rows, report empty data or failures,
 * and return the chosen value.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface UserCommonListView extends IBaseView {

    void showUpdateFailure();

    void showChoices(List<String> names, List<String> ids);

    void showLoadFailure();

    void showEmpty();

    void returnResult();

}
