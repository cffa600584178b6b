/*
 * Callbacks for the three stages of submitting the audit request.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

public interface OnNameAuditListener {
    void onSubmitFail(String errorMsg);
    void onSubmitting();
    void onSubmitSuccess();
}
