/*
 * Callbacks for the chapter list screen's loading, error and empty states and for displaying
 * chapters.
 */
package com.fennorix.teacher.business.teaching.syncexcellenthomework.syncchapters;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface SyncChaptersView extends IBaseView {

    void showError();

    void showEmpty();

    void showLoading();

    void showChapters(List<SyncChapters> chapters);
}
