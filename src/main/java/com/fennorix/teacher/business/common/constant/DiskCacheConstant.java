/*
 * Holds disk-cache constants: an expiry in whole minutes, computed once at class load, and the
 * fixed key for holiday status.
 */
package com.fennorix.teacher.business.common.constant;

import com.fennorix.android.util.TimeUtils;

/**
 * 缓存相关的常量
 */
public class DiskCacheConstant {

	/**
	 * 缓存过期时间（分钟）
	 */
 	public static final int minutesToExpiry = (int)((TimeUtils.getDayMillis(-1) - System.currentTimeMillis()) / (1000 * 60));
 	
	public static String getHolidayStatusKey(){
		return "holiday_status";
	}
	
}
