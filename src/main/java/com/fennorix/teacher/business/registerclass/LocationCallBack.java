package com.fennorix.teacher.business.registerclass;

/**
 * 定位回调接口
 *
 */

public interface LocationCallBack {

    /**
     * 定位成功
     * @param areaCode 区县
     */
    void onAreaLocated(AreaCode areaCode);

    /**
     * 定位失败
     * @param resMsg 错误信息
     */
    void onLocationError(String resMsg);
}
