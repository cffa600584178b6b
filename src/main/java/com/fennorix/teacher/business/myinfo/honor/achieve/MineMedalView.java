/*
 * Callbacks the medal presenter drives: two lists that correspond index by index, an empty state,
 * and an end to loading.
 */
package com.fennorix.teacher.business.myinfo.honor.achieve;

import com.fennorix.android.mvp.IBaseView;

import java.util.List;

public interface MineMedalView extends IBaseView {
    void showMedals(List<MedalAllInfo> medalAllInfos,List<MedalType> medalTypes);
    void showEmpty();
    void finishLoading();
}
