/*
 * Callbacks through which the detail presenter delivers a loaded homework or reports a failure.
 */
package com.fennorix.teacher.business.homework;

import com.fennorix.android.mvp.IBaseView;

/**
 * Description: 老师端的详情页
 */
public interface TeaOfHomeworkDetailView extends IBaseView {
    void showHomeworkDetail(TeaOfhomeworkDetail bean);
    void showLoadFailed();
}
