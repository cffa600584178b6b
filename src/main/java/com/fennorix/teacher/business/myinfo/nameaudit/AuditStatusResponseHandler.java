/*
 * Response handler that copies the server's auditStatus integer into the package-visible field of
 * a NameAudit; its other callbacks only defer to the base handler.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;

class AuditStatusResponseHandler extends HttpResponseHandler {
    /**
     * This must be set before the request succeeds, because onRequestSuccess writes through it.
     */
    NameAudit audit;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestSuccess(HttpResponse response) {
        int auditStatus = response.getInt("auditStatus");
        audit.auditStatus = auditStatus;
    }

    @Override
    public void onRequestFail(HttpResponse httpResp) {
        super.onRequestFail(httpResp);
    }
}
