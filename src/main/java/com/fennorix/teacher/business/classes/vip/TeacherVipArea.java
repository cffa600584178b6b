/*
 * Display model for one row of the class VIP list: the presenter fills it from a server record and
 * the adapter reads it for the name, the membership badge and the expiry icon.
 */
package com.fennorix.teacher.business.classes.vip;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class TeacherVipArea {

	private String studentName;
	//vip是否过期的图标
	private int vipValidTimeIcon;
	//是否是正式vip
	private boolean isFormaLVip;
	//无vip
	private boolean novip = false;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public int getVipValidTimeIcon() {
		return vipValidTimeIcon;
	}

	public void setVipValidTimeIcon(int vipValidTimeIcon) {
		this.vipValidTimeIcon = vipValidTimeIcon;
	}

	public boolean isNovip() {
		return novip;
	}

	public void setNovip(boolean novip) {
		this.novip = novip;
	}

	public boolean isFormaLVip() {
		return isFormaLVip;
	}

	public void setFormaLVip(boolean formaLVip) {
		isFormaLVip = formaLVip;
	}
}
