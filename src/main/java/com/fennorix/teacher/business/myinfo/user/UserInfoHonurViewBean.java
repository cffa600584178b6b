/*
 * Holds a user's total points, grade name and end points. Every field is a nullable wrapper with a
 * plain getter and setter and no checks, and end points is a Long.
 */
package com.fennorix.teacher.business.myinfo.user;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class UserInfoHonurViewBean {

	 private Integer totalPoints;
	 private String gradeName;
	 private Long endPoints;
	 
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
	public Long getEndPoints() {
		return endPoints;
	}
	public void setEndPoints(Long endPoints) {
		this.endPoints = endPoints;
	}
}
