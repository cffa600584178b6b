/*
 * Screen callbacks the presenter drives: loading, empty and error states, a signal that data was
 * stored, and the grouped lists to show.
 */
package com.fennorix.teacher.business.teaching.recitationpoetry;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface RecitationPoetryView extends IBaseView{

    void showEmpty();

    void showLoading();

    void showError();

    void onApplySubmitted();

    void showGroups(List<GradeInOrOutEntity> groupedEntities);
}
