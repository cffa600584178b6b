/*
 * Callbacks through which the presenter reports that the save request started, the returned id, or
 * failure.
 */
package com.fennorix.teacher.business.teaching.createofflinehomework;

public interface CreaterHomeworkCallBack{
    void onSubmitStart();
    void onSubmitSuccess(long id);
    void onSubmitFail();
}
