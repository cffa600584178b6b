/*
 * Holds the values the profile card shows, already reduced from the server's reply into plain
 * fields. sex, the certified mark and the 海派 mark are typed values, so the card can pick a label
 * or icon without parsing.
 */
package com.fennorix.teacher.business.myinfo.user;

/**
 * The profile card of the user centre, made by UserInfoDetailPresenter from the server's reply:
 * name, sex, school, area, head URL and the certified and sea-passenger (海派) marks.
 */
public class UserInfoViewBean {

	private String userName;
	/** 0 not set, 1 man, 2 woman. */
	private int sex;
	private String schoolName;
	/**
	 * Kept beside areaName but left out of getAddressName, which gives the city alone.
	 */
	private String provience;
	/** The city's name, shown as the area. */
	private String areaName;
	private String headUrl;
	private boolean certification;
	/**
	 * Both flags start false, so a card built without them shows neither mark.
	 */
	private boolean seaPassenger;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getProvience() {
		return provience;
	}

	public void setProvience(String provience) {
		this.provience = provience;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * The area the card shows: the city's name.
	 */
	public String getAddressName() {
		return areaName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public boolean isCertification() {
		return certification;
	}

	public void setCertification(boolean certification) {
		this.certification = certification;
	}

	public boolean isSeaPassenger() {
		return seaPassenger;
	}

	public void setSeaPassenger(boolean seaPassenger) {
		this.seaPassenger = seaPassenger;
	}

}
