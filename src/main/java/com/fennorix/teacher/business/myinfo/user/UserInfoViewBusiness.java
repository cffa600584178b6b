/*
 * Mirrors the getUserSelfInfo reply as three parts for the presenter to reduce into
 * UserInfoViewBean; the class only holds them.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import com.fennorix.teacher.business.login.AppSchoolInfoBusiness;
import com.fennorix.teacher.business.login.AppUser;

/**
 * The reply of getUserSelfInfo: the user, the school and the state of the teacher's
 * certification (3 certified).
 */
@NotProguard
public class UserInfoViewBusiness {

	private AppUser userInfo;
	private AppSchoolInfoBusiness schoolInfo;
	/**
	 * Only 3 stands for certified; 0, the default, is what an unset field gives.
	 */
	private int authentication;

	public AppUser getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(AppUser userInfo) {
		this.userInfo = userInfo;
	}

	public AppSchoolInfoBusiness getSchoolInfo() {
		return schoolInfo;
	}

	public void setSchoolInfo(AppSchoolInfoBusiness schoolInfo) {
		this.schoolInfo = schoolInfo;
	}

	public int getAuthentication() {
		return authentication;
	}

	public void setAuthentication(int authentication) {
		this.authentication = authentication;
	}

}
