/*
 * Holds a question difficulty level's name and code together with a rate, read and written only
 * through its getters and setters; the NotProguard annotation is kept on the type.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class HardPernect {
	private String queLevelName; //题目难度等级名称
	private String queLevelCode; //题目难度等级码
	/**
	 * Stays 0.0 until setRate is called, and no range is checked on it.
	 */
	private double rate;
	public void setQueLevelName(String queLevelName) {
		this.queLevelName = queLevelName;
	}
	public void setQueLevelCode(String queLevelCode) {
		this.queLevelCode = queLevelCode;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public String getQueLevelName() {
		return queLevelName;
	}
	public String getQueLevelCode() {
		return queLevelCode;
	}
	public double getRate() {
		return rate;
	}
	@Override
	public String toString() {
		return "HardPernect{" +
				"queLevelName='" + queLevelName + '\'' +
				", queLevelCode='" + queLevelCode + '\'' +
				", rate=" + rate +
				'}';
	}
}
