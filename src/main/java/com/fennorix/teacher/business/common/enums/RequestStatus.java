/*
 * Four HTTP request states mapped to codes: loading 100, communication failure 200, success 300
 * and server-reported business failure 400. setRequestStatus changes the code on the shared enum
 * constant for every caller.
 */
package com.fennorix.teacher.business.common.enums;

/**
 *HTTP请求的通信状态
 *	正在加载 100
 *	请求失败 200
 *	请求成功 300
 *  业务失败(服务端主动通信的失败)400
 */
public enum RequestStatus {
    /**
     * 正在加载
     */
    REQUEST_LOADING(100),
    /**
     * 请求失败(通信失败)
     */
    REQUEST_FAIL(200),

    /**
     * 请求成功
     */
    REQUEST_SUCCESS(300),

    /**
     * 业务失败(服务端主动通信的失败)
     */
    REQUEST_BUSINESS_FAIL(400);

    private int requestStatus;

    private RequestStatus(int requestStatus){
        this.requestStatus = requestStatus;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }
}
