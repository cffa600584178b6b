/*
 * Holds a week's month and in-month week number per instance, while startDate and endDate are
 * static and shared by every instance.
 */
package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.util.Date;

@NotProguard
public class DateEntity {

	/**开始日期*/
	public static Date startDate;
	
	/**结束日期*/
	public static Date endDate;
	
	/**所属的月份*/
	public int month;
	
	/**月内的第*个周*/
	public int weekNum;
	
}
