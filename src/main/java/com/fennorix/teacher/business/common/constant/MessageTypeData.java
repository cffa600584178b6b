/*
 * Maps integer message-type codes of the message centre to their Chinese display names, filled
 * once in a static initializer and read through getMessageTypeName.
 */
package com.fennorix.teacher.business.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 信息中心，信息类别名称的map
 */
public class MessageTypeData {

	private static Map<Integer, String> typeNames = null;

	static {
		typeNames = new HashMap<Integer, String>();
		// 家校联系507201
		typeNames.put(507201, "家校联系");
		// 作业507001
		typeNames.put(507001, "作业");
		// 考试507402
		typeNames.put(507402, "考试");
		// 个人总评507202
		typeNames.put(507202, "个人总评");
		// 系统推题507401
		typeNames.put(507401, "系统推题");
		// 每周一课507102
		typeNames.put(507102, "每周一课");
		// 家长会507103
		typeNames.put(507103, "家长会");
		// 批改作业507003
		typeNames.put(507003, "批改作业");
		// 判卷507004
		typeNames.put(507004, "判卷");
		// 查看推题507403
		typeNames.put(507403, "查看推题");
		// 完善试卷507404
		typeNames.put(507404, "完善试卷");
		// 科目总评507203
		typeNames.put(507203, "科目总评");
		// 班级总评507204
		typeNames.put(507204, "班级总评");
		// 单科成绩507205
		typeNames.put(507205, "单科成绩");
		// 直播课507101
		typeNames.put(507101, "直播课");
		// 私信507301
		typeNames.put(507301, "私信");
		// 平台作业507005
		typeNames.put(507005, "平台作业");
		// 班海消息507009
		typeNames.put(507009, "班海消息");
		// 学情统计507016
		typeNames.put(507016, "学情统计");
	}

	/**
	 * Unknown codes and null fall back to "班海消息", the same name stored for 507009; e.g. 507001
	 * gives "作业" and 999 gives "班海消息". A HashMap lookup with a null key is allowed, so
	 * containsKey(null) is simply false here.
	 */
	public static String getMessageTypeName(Integer typeCode) {
		if (true == typeNames.containsKey(typeCode)) {
			return typeNames.get(typeCode);
		}
		return "班海消息";
	}

}
