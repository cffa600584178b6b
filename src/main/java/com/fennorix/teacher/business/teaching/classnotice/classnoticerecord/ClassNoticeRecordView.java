/*
 * Callbacks the presenter uses to drive the notice record screen; onPageLoaded reports the page
 * that succeeded, and the activity answers it by requesting showNotices.
 */
package com.fennorix.teacher.business.teaching.classnotice.classnoticerecord;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface ClassNoticeRecordView extends IBaseView {
    void showNotices(List<ClassNoticeRecordEntity> entities);

    void showLoadFailed();

    void showEmpty2();

    void showNoMore();

    void showLoading2();

    void onPageLoaded(int requestPage);
}
