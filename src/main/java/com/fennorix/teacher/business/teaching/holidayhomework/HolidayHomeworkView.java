/*
 * Callbacks through which HolidayHomeworkPresenter drives the holiday homework screen.
 */
package com.fennorix.teacher.business.teaching.holidayhomework;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface HolidayHomeworkView extends IBaseView {
    void showError();

    void showHomeworks(List<HolidayHomework> homeworks);

    void showEmptyList();

    void showLoading();

    void refreshHomeworks();
}
