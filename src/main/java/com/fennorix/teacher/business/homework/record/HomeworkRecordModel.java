/*
 * Holds the date and status rules that HomeworkRecordPresenter applies to each fetched homework
 * record.
 */
package com.fennorix.teacher.business.homework.record;

import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.enums.HomeworkType;
import com.fennorix.teacher.business.teaching.arrangedrecord.ArrangedRecordBusiness;

import java.text.SimpleDateFormat;

public class HomeworkRecordModel {
	
	/**
	 * 判断请求时间与作业创建时间格式化后的日期是否不同
	 */
	public boolean isNotSameYear(ArrangedRecordBusiness arrangedRecordBusiness, String requestTime){
		// The request timestamp string must hold epoch milliseconds, or Long.valueOf throws
		// NumberFormatException. The result is true whenever the TimeUitl.formatDate string
		// differs from the yyyy年MM月dd日 string of the creation time.
		String yearOfRequestTime = TimeUitl.formatDate(Long.valueOf(requestTime));
		String yearOfCreateTime = formatChineseDate(Util.parseDateToMillis(
				StringUtil.stringValue(arrangedRecordBusiness.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
		if (!yearOfRequestTime.equals(yearOfCreateTime)) {
			return true;
		}else {
			return false;
		}
	}
	
	public String formatChineseDate(long timeStamp){
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(timeStamp);
	}
	
	/**
	 * 计算作业状态
	 */
	public String computeHomeworkStatus(long deadlineTime, int checkNum, int uploadNum, int homeworkType){
		// Within the first group of types, status depends only on the deadline. For other types, a
		// past deadline with checkNum equal to uploadNum (e.g. 5 of 5) is 已完成, and otherwise it is
		// 待批改. When the current millisecond equals the deadline exactly, the empty string is
		// returned.
		String homeworkStatus = "";
		if (homeworkType == HomeworkType.SPOKEN_WORD.getSessionCode()
				|| homeworkType == HomeworkType.ELECTRON_FINE_VOICE_SPOKEN.getSessionCode()
				|| homeworkType == HomeworkType.ELECTRON_FINE_READ.getSessionCode()
				|| homeworkType == HomeworkType.VIDEO_ZZT.getSessionCode()
				|| homeworkType == HomeworkType.TEXTREAD_STORY.getSessionCode()
				|| homeworkType == HomeworkType.TEXTREAD_LITERATURE.getSessionCode()
				|| homeworkType == HomeworkType.TEXTREAD_SCIENCE.getSessionCode()) {
			if(System.currentTimeMillis() < deadlineTime){
				homeworkStatus = "未截止";
			}else{
				homeworkStatus = "已完成";
			}
		}else{
			if(System.currentTimeMillis() < deadlineTime){
				homeworkStatus = "未截止";
			}else if(System.currentTimeMillis() > deadlineTime){
				if(checkNum == uploadNum){
					homeworkStatus = "已完成";
				}else{
					homeworkStatus = "待批改";
				}
			}
		}
		return homeworkStatus;
	}
}
