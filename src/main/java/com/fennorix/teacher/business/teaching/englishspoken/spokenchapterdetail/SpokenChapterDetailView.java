/*
 * Callbacks the presenter drives: loading, error and empty states, a list to show, and refreshList
 * to re-apply the filter.
 */
package com.fennorix.teacher.business.teaching.englishspoken.spokenchapterdetail;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface SpokenChapterDetailView extends IBaseView{

    void showHomework(List<SpokenChapterDetailBusiness> list);

    void showLoadError();

    void showNoMoreHomework();

    void showLoading();

    void refreshList();
}
