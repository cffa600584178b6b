/*
 * Holds the correction rate for one question, together with its question id, the id of its
 * enclosing section and a cursor index. It is a plain bean; its fields are set and read only
 * through accessors.
 */
package com.fennorix.teacher.business.homework.correcthomework;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 批改比例
 */
@NotProguard
public class CorrectPernect {

    private double rate;// 比例
    
    private String questionId;// 题目id
    
    private String showTypeId;// 大题id

	/**
	 * Stays 0 until setIndex is called.
	 */
	private int index=0;//游标

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setRate(double rate) {
        this.rate = rate;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setShowTypeId(String showTypeId) {
        this.showTypeId = showTypeId;
    }

    public double getRate() {
        return rate;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getShowTypeId() {
        return showTypeId;
    }

	/**
	 * Debug text listing all four fields; the rate is printed inside quotes even though it is a
	 * number.
	 */
	@Override
	public String toString() {
		return "CorrectPernect{" +
				"rate='" + rate + '\'' +
				", questionId='" + questionId + '\'' +
				", showTypeId='" + showTypeId + '\'' +
				", index=" + index +
				'}';
	}
}
