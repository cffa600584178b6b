/*
 * One record from the server's list response, which the presenter turns into a TeacherVipArea. The
 * presenter compares privilegeValue with the current time in milliseconds, and userGrade decides
 * which badge is shown.
 */
package com.fennorix.teacher.business.classes.vip;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class TeacherVipAreaBusiness {
	private long userId;
	private String trueName;
	private long privilegeValue;
	private int userGrade;


	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getTrueName() {
		// Whenever StringUtil.isEmpty reports the stored name as empty, an empty string is
		// returned in its place.
		return StringUtil.isEmpty(trueName) ?  "" : trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public long getPrivilegeValue() {
		return privilegeValue;
	}

	public void setPrivilegeValue(long privilegeValue) {
		this.privilegeValue = privilegeValue;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}
}
