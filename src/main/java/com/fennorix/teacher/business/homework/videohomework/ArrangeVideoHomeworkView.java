/*
 * Callbacks the collect presenter uses: one for a failed collect and one to open assignment with
 * the collected homework.
 */
package com.fennorix.teacher.business.homework.videohomework;

import com.fennorix.android.mvp.IBaseView;

public interface ArrangeVideoHomeworkView extends IBaseView {
    void showCollectError();
    void openArrangeHomework(VideoHomeworkFine fine);
}
