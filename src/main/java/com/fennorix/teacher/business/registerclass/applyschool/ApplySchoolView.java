/*
 * Callbacks the apply-school presenter uses to report whether the request succeeded or failed.
 */
package com.fennorix.teacher.business.registerclass.applyschool;

import com.fennorix.android.mvp.IBaseView;

public interface ApplySchoolView extends IBaseView {


    /**
     * 申请成功
     */
    void onApplySuccess();

    /**
     * 申请失败
     */
    void onApplyFailure();


}
