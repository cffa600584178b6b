/*
 * States the homework list screen can show: the loaded items, a load error, loading, or no data.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface HomeworkFineView extends IBaseView {
    void showVideoHomeworks(List<VideoHomeworkFine> videoHomeworkList);
    void showLoadError();
    void showLoading();
    void showNoData();
}
