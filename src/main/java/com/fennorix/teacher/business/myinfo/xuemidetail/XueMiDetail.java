/*
 * Holds one booking of the day as received, plus a display time that buildTime derives from
 * createTime. buildTime has to run after parsing and before getTime is read, or getTime returns
 * null.
 */
package com.fennorix.teacher.business.myinfo.xuemidetail;

import com.fennorix.android.util.DateUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One record of the day's 学米: when it was booked, what for (memo) and the amount, negative for
 * a spending.
 */
@NotProguard
public class XueMiDetail {

	/** Server time, "yyyy-MM-dd HH:mm:ss". */
	private String createTime;
	private String memo;
	private int xueMi;

	/** The time shown in the list, set by buildTime. */
	private transient String time;

	/**
	 * Formats createTime for the list ("HH:mm", the records are of one day).
	 */
	public void buildTime() {
		// A null createTime gives an empty text instead of calling formatDate. time is transient,
		// so serialization never writes or reads it, and buildTime is its only source.
		time = createTime == null ? "" : DateUtil.formatDate(createTime, "HH:mm");
	}

	public String getTime() {
		return time;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getXueMi() {
		return xueMi;
	}

	public void setXueMi(int xueMi) {
		this.xueMi = xueMi;
	}

}
