/*
 * Process-wide holder of the user's real-name audit status. fetchAuditStatus requests the status
 * from the server, stores it in auditStatus and then notifies the listener. setAuditStatus and
 * reset let screens update or clear the cached value without a request.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.teacher.business.common.http.ApiHttpClient;
import com.fennorix.teacher.business.common.http.HttpResponse;
import com.fennorix.teacher.business.common.http.HttpResponseHandler;
import com.fennorix.teacher.business.common.http.ResBox;

public class NameAudit {
    private NameAudit() {
    }

    /**
     * The Holder class is loaded on the first getInstance call and class initialization runs once,
     * so every caller gets the same instance.
     */
    private static class Holder {
        private static final NameAudit INSTANCE = new NameAudit();
    }

    public static final NameAudit getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * -1 means no status is known; reset restores this value.
     */
    int auditStatus = -1;

    public void fetchAuditStatus(Context context,final OnAuditListener listener) {
        RequestParams requestParams = ResBox.commonRequestParams();
        ApiHttpClient.get(context, ResBox.getInstance().getAuthenticInfo(), requestParams, new HttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                listener.onAuditStart();
            }

            @Override
            public void onRequestSuccess(HttpResponse response) {
                int auditStatus = response.getInt("auditStatus");
                // The status is stored before the listener runs, so code called from onAuditResult
                // already sees the new value through getAuditStatus.
                NameAudit.this.auditStatus = auditStatus;
                listener.onAuditResult(auditStatus);
            }

            @Override
            public void onRequestFail(HttpResponse httpResp) {
                super.onRequestFail(httpResp);
                listener.onAuditFail();
            }
        });
    }

    public void reset() {
        auditStatus = -1;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public interface OnAuditListener{
        void onAuditStart();
        void onAuditResult(int auditStatus);
        void onAuditFail();
    }
}
