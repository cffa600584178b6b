/*
 * Holds one week's state for the summary header: its start and end as epoch milliseconds, the rule
 * counts once fetched, and a flag the presenter keeps set while a request for that week runs.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.List;

@NotProguard
public class WeekXueMiDetail {

	private long[] timeLimit;
	private List<WeekRuleXueMiDetail> mRuleDetail;

	private boolean isLoad;

	public long[] getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(long[] timeLimit) {
		this.timeLimit = timeLimit;
	}

	public List<WeekRuleXueMiDetail> getmRuleDetail() {
		return mRuleDetail;
	}

	public void setmRuleDetail(List<WeekRuleXueMiDetail> mRuleDetail) {
		this.mRuleDetail = mRuleDetail;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

}
