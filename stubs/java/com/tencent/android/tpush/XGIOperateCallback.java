package com.tencent.android.tpush;

/**
 * Stand-in for Tencent push's XGIOperateCallback (com.tencent.android.tpush, not served by any
 * registry): the outcome of a push registration.
 */
public interface XGIOperateCallback {
    /** data is the device token. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
