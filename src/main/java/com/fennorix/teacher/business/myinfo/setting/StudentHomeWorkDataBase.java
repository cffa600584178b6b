/*
 * Holds a single static helper that wipes the TopicInfo table through LitePal.
 */
package com.fennorix.teacher.business.myinfo.setting;

import com.fennorix.teacher.business.common.entity.TopicInfo;

import org.litepal.crud.DataSupport;

/**
 * 学生作业信息数据库操作
 * 
 */
public class StudentHomeWorkDataBase {
	/**
	 * 清空表
	 */
	public static void clearTopicInfo(){
		DataSupport.deleteAll(TopicInfo.class);
	}
}
