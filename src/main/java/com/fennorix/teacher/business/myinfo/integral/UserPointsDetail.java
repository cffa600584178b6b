/*
 * Holds one points record from the points detail request: when it happened, how many points, which
 * rule, and the running total. The presenter sets isAddPoints and dealPoints after parsing; they
 * drive the row colour and the signed text.
 */
package com.fennorix.teacher.business.myinfo.integral;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class UserPointsDetail {

	private String createTime ;
	private int points;
	private String ruleName;
	private int total;
	/**
	 * True for gains. The presenter sets it from whether points is above zero.
	 */
	private boolean isAddPoints=false;

	/**
	 * Display text for the change, built by the presenter.
	 */
	private String dealPoints;



	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	public int getTotal() {
		return total;
	}
	public boolean isAddPoints() {
		return isAddPoints;
	}
	public void setAddPoints(boolean addPoints) {
		isAddPoints = addPoints;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getDealPoints() {
		return dealPoints;
	}

	public void setDealPoints(String dealPoints) {
		this.dealPoints = dealPoints;
	}

	@Override
	public String toString() {
		// Leaves out isAddPoints and dealPoints.
		return "UserPointsDetail{" +
				"createTime='" + createTime + '\'' +
				", points='" + points + '\'' +
				", ruleName='" + ruleName + '\'' +
				", total='" + total + '\'' +
				'}';
	}
}
