/*
 * Holds app-wide constants: where the app keeps files on external storage, the letter labels for
 * question options, the marks for true/false questions, and three lookups. The lookups turn
 * numeric task-type, grade and role codes into display names. All members are static and the
 * lookups keep no state.
 */
package com.fennorix.teacher.common.constant;

import android.os.Environment;

import com.fennorix.android.util.ABFileUtil;

import java.io.File;

/**
 * optionLabels has eleven entries, A to K, so an option index above 10 is out of range. In
 * judgeMarks, index 0 holds the "wrong" mark and index 1 the "right" mark.
 */
public class Constant {

	// 外部存储上的应用目录
	public static final String externalAppDir = Environment
			.getExternalStorageDirectory() + "/eduPsdTeacher/";
	/**app的路径*/
	public static final String apkPath=ABFileUtil.getRootDir()+File.separator+"eduPsdTeacher"+".apk";
	// 题目选项标签
	public static final String[] optionLabels = new String[] { "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K" };

	// 判断题选项
	public static final String[] judgeMarks = new String[] { "错", "对" };

	// 任务类型
	public static String getTaskTypeName(int taskType) {
		// The switch has no default, so a code not listed, such as 2241999, keeps this empty
		// initial value and returns an empty string.
		String taskName = "";
		switch (taskType) {
		// 基础作业
		case 2241110:
			taskName = "基础作业";
			break;
		// 课文跟读
		case 2241121:
			taskName = "课文跟读";
			break;
		// 单词跟读
		case 2241122:
			taskName = "单词跟读";
			break;
		// 课文朗读
		case 2241130:
			taskName = "课文朗读";
			break;
		// 故事小屋
		case 2241141:
			taskName = "故事小屋";
			break;
		// 经典美文
		case 2241142:
			taskName = "经典美文";
			break;
		// 科普乐园
		case 2241143:
			taskName = "科普乐园";
			break;
		// 速算作业
		case 2241151:
			taskName = "速算作业";
			break;
		// 自组作业
		case 2241000:
			taskName = "自组作业";
			break;
		// 周测
		case 2248010:
			taskName = "周测试卷";
			break;
		// 单元检测
		case 2241100:
			taskName = "单元检测";
			break;
		// 提升
		case 2241111:
			taskName = "提升作业";
			break;
		// 听力训练
		case 2241120:
			taskName = "听力训练";
			break;
		}
		return taskName;
	}

	// 获取年级名称
	public static String getGradeName(int gradeCode) {
		// Every branch assigns a name, including the default. Codes 1001 to 1013 map in order to
		// grades; 1007 is a pre-junior grade and 1008 the first junior year. Any other code
		// returns the unknown-grade label.
		String gradeName;
		switch (gradeCode) {
		case 1001:
			gradeName = "一年级";
			break;
		case 1002:
			gradeName = "二年级";
			break;
		case 1003:
			gradeName = "三年级";
			break;
		case 1004:
			gradeName = "四年级";
			break;
		case 1005:
			gradeName = "五年级";
			break;
		case 1006:
			gradeName = "六年级";
			break;
		case 1007:
			gradeName = "预初";
			break;
		case 1008:
			gradeName = "初一";
			break;
		case 1009:
			gradeName = "初二";
			break;
		case 1010:
			gradeName = "初三";
			break;
		case 1011:
			gradeName = "高一";
			break;
		case 1012:
			gradeName = "高二";
			break;
		case 1013:
			gradeName = "高三";
			break;
		default:
			gradeName = "未知年级";
			break;
		}
		return gradeName;
	}

	// 获取角色名称
	public static String getRoleName(int roleCode) {
		// The name starts as the unknown label, so a code such as 20404 that matches no case
		// returns it unchanged.
		String roleName = "未知";
		switch (roleCode) {
		// 班主任
		case 20401:
			roleName = "班主任";
			break;
		// 任课教师
		case 20402:
			roleName = "任课教师";
			break;
		// 学生
		case 20403:
			roleName = "学生";
			break;
		}
		return roleName;
	}
}
