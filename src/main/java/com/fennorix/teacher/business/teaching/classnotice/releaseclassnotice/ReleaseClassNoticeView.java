/*
 * Callbacks the presenter uses to report whether releasing a notice succeeded or failed.
 */
package com.fennorix.teacher.business.teaching.classnotice.releaseclassnotice;

import com.fennorix.android.mvp.IBaseView;

public interface ReleaseClassNoticeView extends IBaseView{

    void onReleaseSuccess();

    void onReleaseFail();

}
