/*
 * Builds week date ranges and labels. getRecentWeeks walks back one week at a time from the most
 * recent Sunday before today. It files each week under its month, numbers the weeks within each
 * month, and returns the ten newest. The index-based methods turn a week offset from now into a
 * date, then format it through TimeUtils as a year-month label or a dotted week range.
 */
package com.fennorix.teacher.business.util;

import android.annotation.SuppressLint;

import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning.DateEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 默认时间信息工具类
 */
public class DateTimeUtils {

  @SuppressLint("SimpleDateFormat")
  private static final DateFormat yearFormat  = new SimpleDateFormat("yyyy");
  @SuppressLint("SimpleDateFormat")
  private static final DateFormat monthFormat = new SimpleDateFormat("MM");
  private static int   weekSeconds = 604800;
  private static long  dayMillis   = 24 * 60 * 60 * 1000;
  @SuppressLint("SimpleDateFormat")
  private static final DateFormat dateFormat  = new SimpleDateFormat("yyyy.MM.dd");

  public static List<DateEntity> getRecentWeeks() {
    List<DateEntity> dateEntitys = new ArrayList<>();
    boolean isFinish = false;
    Calendar calendar = Calendar.getInstance();
    Date today = new Date();
    calendar.setTime(today);
    DateEntity dateEntity;
    // Converts Calendar's Sunday=1..Saturday=7 into Monday=1..Sunday=7. Subtracting that many days
    // then lands on the Sunday before today. Example: on a Wednesday, weekDay is 3, which gives
    // the previous Sunday at the current time of day. On a Sunday, it goes back a full week.
    int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
    if (weekDay == 1) {
      weekDay = 7;
    } else {
      weekDay = weekDay - 1;
    }
    Date date = new Date(today.getTime() - dayMillis * weekDay);
    int tempMonth = 0;
    while (!isFinish){
      // The first entry uses that Sunday, and each later entry steps back seven more days.
      if (dateEntitys.size()!=0){
        date = new Date(date.getTime() - 7 * dayMillis);
      }
      calendar.setTime(date);
      dateEntity = new DateEntity();
      // Each week is filed under the month of its ending Sunday.
      dateEntity.month = calendar.get(Calendar.MONTH) + 1;
      DateEntity.endDate = date;
      DateEntity.startDate = new Date(date.getTime() - (6 * dayMillis));
      dateEntitys.add(dateEntity);
      // The loop runs past ten entries until it reaches a week whose month differs from the tenth
      // week's month. This way, every earlier week of the tenth week's month is collected for
      // numbering.
      isFinish = dateEntitys.size()>10&&tempMonth!=dateEntity.month;
      if (dateEntitys.size()==10){
        tempMonth = dateEntity.month;
      }
    }
    int tempWeek = 0;
    // Numbering starts at the second-to-last entry, which is the oldest week in the tenth week's
    // month. It moves toward newer weeks and restarts at 1 whenever the month changes. Example:
    // weeks ending on 2, 9 and 16 March get 1, 2 and 3.
    int month = dateEntitys.get(dateEntitys.size()-2).month;
    for (int i = dateEntitys.size()-2;i>=0;i--){
      DateEntity entity = dateEntitys.get(i);
      if (month!=entity.month){
        tempWeek = 1;
      }else{
        tempWeek ++;
      }
      entity.weekNum = tempWeek;
      month = entity.month;

    }
    // Only the ten newest weeks are returned; the older extra entries served only to number them.
    return dateEntitys.subList(0,10);
  } 
  
  
  
  /**
   * 获取周字符串所在年月
   *
   * @param index 那一周
   * @return 年月字符串
   */
  public static String formatYearMonthOfWeek(int index) {
    Date date = getWeekDate(index);
    // Year and month are taken from the week's end date as TimeUtils reports it, not from the date
    // passed in.
    String endWeek = TimeUtils.getWeekEndDateTime(date);
    date = TimeUtils.parseDateTime(endWeek);
    return yearFormat.format(date) + "年" + monthFormat.format(date) + "月";
  }

  /**
   * 获取周字符串
   *
   * @param index 那一周
   * @return 周字符串
   */
  public static String formatWeekDate(int index) {
    Date date = getWeekDate(index);
    return TimeUtils.getWeekRangeDotted(date);
  }

  /**
   * @param index 第几周
   * @return Date
   */
  public static Date getWeekDate(int index) {
    // Subtracts index times weekSeconds from the current time in seconds, then formats and parses
    // the result through TimeUtils to get a Date. Index 0 means now, and index 1 means one week
    // earlier.
    return TimeUtils.parseDateTime(
        TimeUtils.formatTimestamp((StringUtil.valueOf(
            (int) TimeUtils.currentTimeSeconds()
            - weekSeconds * index))));
  }
}
