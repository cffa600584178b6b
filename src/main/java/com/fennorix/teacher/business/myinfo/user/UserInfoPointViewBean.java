/*
 * Holds a user's total points, grade name and end points as nullable fields with plain accessors.
 * It also offers one derived display string for the total.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class UserInfoPointViewBean {

	 private Integer totalPoints;
	 private String gradeName;
	 private Integer endPoints;
	 
	/**
	 * Appends the literal 积分 suffix to the total, so 120 gives "120积分". A null total gives
	 * "null积分" because String.valueOf prints null.
	 */
	public String getTotalPointsStr (){
		return new StringBuilder(String.valueOf(totalPoints)).append("积分").toString();
		
	}
	public Integer getTotalPoints() {
		return totalPoints;
	}
	public void setTotalPoints(Integer totalPoints) {
		this.totalPoints = totalPoints;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public Integer getEndPoints() {
		return endPoints;
	}
	public void setEndPoints(Integer endPoints) {
		this.endPoints = endPoints;
	}

	 
	 
}
