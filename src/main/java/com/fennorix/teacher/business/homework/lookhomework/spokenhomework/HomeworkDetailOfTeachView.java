/*
 * Callbacks for a homework detail screen: receive the parsed detail, or switch to one of two error
 * states.
 */
package com.fennorix.teacher.business.homework.lookhomework.spokenhomework;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;

public interface HomeworkDetailOfTeachView extends IBaseView {
    void showHomeworkDetail(TeaHomeWorkDetail details);

    void showError();

    void showNetworkError2();
}
