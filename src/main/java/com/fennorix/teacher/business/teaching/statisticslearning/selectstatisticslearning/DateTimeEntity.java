/*
 * Builds the list of recent Monday-to-Sunday weeks offered for statistics and numbers each week
 * within its month. getShowItems calls getNoCalculateWeekNumDates, which walks back from the last
 * Sunday before today. calculateWeekNum then numbers the weeks oldest first, and getShowItems
 * keeps the newest SHOW_COUNT rows. Each entity also carries three display strings that are set
 * from outside, plus a selection flag used by the list adapter.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类描述:周日期时间(一周)
 */
@NotProguard
public class DateTimeEntity implements Serializable {
	/** 月份 */
	private String monthOfYear;
	/** 周 */
	private String week;
	/** 起止时间 */
	private String beginTimeAndEndTime;

	/** 开始日期 */
	public Date startDate;
	/** 结束日期 */
	public Date endDate;
	/** 所属的月份 */
	public int month;
	/** 月内的第*个周 */
	public int weekNum;
	/** 所属的年份 */
	public int year;
	static long ONE_DAY = 1000 * 60 * 60 * 24;
	/**
	 * Number of weeks finally shown; getNoCalculateWeekNumDates may build more so that the oldest
	 * shown month is numbered from its earliest listed week.
	 */
	static int SHOW_COUNT = 10;
	static long ONE_WEEK = ONE_DAY * 7;// 周长
	static long SIX_DAYS = ONE_DAY * 6;// 六天
	private boolean isSelect = false;

	public String getMonthOfYear() {
		return monthOfYear;
	}

	public void setMonthOfYear(String monthOfYear) {
		this.monthOfYear = monthOfYear;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getBeginTimeAndEndTime() {
		return beginTimeAndEndTime;
	}

	public void setBeginTimeAndEndTime(String beginTimeAndEndTime) {
		this.beginTimeAndEndTime = beginTimeAndEndTime;
	}

	/**
	 * 是否选中
	 * 
	 * @return
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * 根据周日期获取日期的字符串
	 * 
	 */
	public String getDateString() {
		SimpleDateFormat dd = new SimpleDateFormat("yyyy.MM.dd");
		return dd.format(startDate) + "-" + dd.format(endDate);

	}

	/**
	 * 根据周序列号
	 * 
	 */
	public String getWeekNum() {
		return StringUtil.valueOf(weekNum);
	}

	/**
	 * 获取年月
	 * 
	 */
	public String getMonthOfYearer() {
		return StringUtil.valueOf(year) + "年" + StringUtil.valueOf(month) + "月";
	}

	/**
	 * 获取周日期集合
	 */
	public static List<DateTimeEntity> getShowItems() {
		// Numbering must run on the full list before trimming, because earlier weeks of the tenth
		// week's month may lie beyond index 9; subList then gives a view of the first ten entries.
		List<DateTimeEntity> list = getNoCalculateWeekNumDates();
		calculateWeekNum(list);
		list = list.subList(0, SHOW_COUNT);
		return list;
	}

	/**
	 * 计算每个周在所属月份内的序号
	 * 
	 * @param list
	 */
	public static void calculateWeekNum(List<DateTimeEntity> list) {
		// Walks from the oldest entry to the newest and restarts at 1 whenever the month changes;
		// no month (1 to 12) equals the starting 0, so the oldest entry always gets 1. Example:
		// three oldest weeks in March, then one in April, give 1, 2, 3 and then 1.
		int beforeMonth = 0;
		int currentWeekNum = 0;
		for (int i = list.size() - 1; i >= 0; i--) {
			DateTimeEntity d = list.get(i);
			if (beforeMonth != d.month) {
				currentWeekNum = 1;
			} else {
				currentWeekNum++;
			}
			d.weekNum = currentWeekNum;
			beforeMonth = d.month;
		}

	}

	/**
	 * 得到弹出框的item
	 * 
	 * @return
	 */
	public static List<DateTimeEntity> getNoCalculateWeekNumDates() {
		// Each pass steps one week back from the previous Sunday, and month and year come from
		// that Sunday end date, so a week spanning two months belongs to the later one.
		Date beforeSunDay = null;
		boolean isAdd = true;
		List<DateTimeEntity> list = new ArrayList<DateTimeEntity>();
		Calendar calendar = Calendar.getInstance();
		int tempMonth = 0;
		while (isAdd) {
			if (list.size() == 0) {
				beforeSunDay = getBeforeSunDay();
			} else {
				beforeSunDay = new Date(beforeSunDay.getTime() - ONE_WEEK);
			}
			calendar.setTime(beforeSunDay);
			DateTimeEntity date = new DateTimeEntity();
			date.endDate = beforeSunDay;
			date.startDate = new Date(beforeSunDay.getTime() - SIX_DAYS);
			date.month = calendar.get(Calendar.MONTH) + 1;
			date.year = calendar.get(Calendar.YEAR);
			list.add(date);
			// The tenth week's month is remembered; older weeks keep being added while they stay
			// in that month, and the loop stops on the first week from another month.
			if (list.size() == SHOW_COUNT) {
				tempMonth = date.month;
			}

			if (list.size() > SHOW_COUNT) {
				if (tempMonth != date.month) {// 当新的月份不在统一月份时终止循环
					isAdd = false;
				}
			}
		}
		// That last week belongs to a different month, so it is dropped; the result always holds
		// at least SHOW_COUNT weeks, newest first.
		list.remove(list.size() - 1);
		return list;
	}

	/**
	 * 获取当前时间的前一个星期天
	 * 
	 * @return
	 */
	public static Date getBeforeSunDay() {
		Calendar c = Calendar.getInstance();
		Date sysDate = new Date();
		c.setTime(sysDate);
		// Calendar numbers Sunday 1 to Saturday 7, so it goes back 7 days on a Sunday and
		// DAY_OF_WEEK minus 1 otherwise; a Wednesday (4) goes back 3 days to Sunday, keeping the
		// current time of day.
		int wofDay = c.get(Calendar.DAY_OF_WEEK);
		if (wofDay == 1) {// 星期日的索引为1，此时回退7天
			wofDay = 7;
		} else {
			wofDay = wofDay - 1;
		}
		return new Date(sysDate.getTime() - wofDay * ONE_DAY);
	}
}
