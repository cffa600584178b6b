/*
 * Holds one selectable grade row: display name, id, entry year as both a label and a number, and a
 * checked flag for the picker.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

@NotProguard
public class GradeInfo {
	private String gradeName;// 年级名称
	private String gradeYear;// 年级入学年份
	private int gradeId;// 年级id
	private int gradeYearNumber;//年份
	private boolean isCheck;

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getGradeYear() {
		// Wraps the stored label in parentheses, so "Y级" reads "(Y级)"; getGradeStr puts this under
		// the grade name on a second line.
		return "("+gradeYear+")";
	}

	public void setGradeYear(String gradeYear) {
		this.gradeYear = gradeYear;
	}

	public int getGradeId() {
		return gradeId;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public int getGradeYearNumber() {
		return gradeYearNumber;
	}

	public void setGradeYearNumber(int gradeYearNumber) {
		this.gradeYearNumber = gradeYearNumber;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	/**
	 * 获取年级字符串
	 */
	public String getGradeStr(){
		return getGradeName()+"\n"+getGradeYear();
	}
}
