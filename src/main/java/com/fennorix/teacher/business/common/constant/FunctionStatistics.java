/*
 * Reports one user action, named by actionCode, to two analytics back ends: the Tracker held by
 * PsdApplication when a user id is set, and StatService on every call with an empty Properties
 * payload.
 */
package com.fennorix.teacher.business.common.constant;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fennorix.android.third.piwik.Tracker;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.PsdApplication;
import com.fennorix.teacher.business.common.http.Token;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 统计类
 */
public class FunctionStatistics {
	
	/**
	 * 
	 * @param actionCode 活动编号（同时用于统计事件名称）
	 * @param activity
	 */
	public static void trackEvent(String actionCode,Activity activity){
		// Custom variable slots 4 and 5 carry the app version name and the action code; if the
		// version lookup fails, the trace is printed and tracking still proceeds.
		if(!"".equals(Token.getUserId())){
			Tracker tracker = ((PsdApplication) activity.getApplication()).getTracker();
			try {
				tracker.setUserCustomVariable(4,
						"psdVersion", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			tracker.setUserCustomVariable(5,"actionCode", actionCode);
			tracker.track(Util.isEmptyString(Token.getUserId()) ? "0" : Token.getUserId());
		}
		
		Properties properties = new Properties();
		StatService.trackCustomKVEvent(activity, actionCode,properties);
		
	}
}
