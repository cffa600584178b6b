/*
 * Holds one rule's weekly earnings and its cap. What is left to earn is max minus already, so 30
 * earned of 50 leaves 20.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One rule's 学米 of a week: how much was already earned and the most the rule gives.
 */
@NotProguard
public class WeekRuleXueMiDetail {

	private int already;
	private int max;

	public int getAlready() {
		return already;
	}

	public void setAlready(int already) {
		this.already = already;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

}
