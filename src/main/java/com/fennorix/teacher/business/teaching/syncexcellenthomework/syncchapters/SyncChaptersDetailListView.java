/*
 * Callbacks the detail presenter uses for loading, error and empty states, for showing entries,
 * and for signalling loaded data.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface SyncChaptersDetailListView extends IBaseView {

    void showError();

    void showEmpty();

    void showLoading();

    void showItems(List<SyncChaptersDetailBusiness> items);

    void onApplySubmitted();
}
