/*
 * View callbacks that receive a loaded homework detail, or a showNextOnly signal that carries no
 * data.
 */
package com.fennorix.teacher.business.resource.callback;

import com.fennorix.teacher.business.homework.lookhomework.TeaHomeWorkDetail;

public interface DataWebView {
    void showHomeWorkDetail(TeaHomeWorkDetail teaHomeWorkDetail);

    void showNextOnly();
}
