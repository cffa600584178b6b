/*
 * View contract for ReportPresenter that adds only a notice that a delete succeeded to the base
 * view.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import com.fennorix.android.mvp.IBaseView;

public interface ReportView extends IBaseView {

    public void onPostDeleted();
}
