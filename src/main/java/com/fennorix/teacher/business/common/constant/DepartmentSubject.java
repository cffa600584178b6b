/*
 * Keeps a per-session subject catalogue in two static collections: a LinkedHashMap from subject id
 * to name, and a list of HomeworkSubject beans. Several loaders replace this catalogue, working
 * from the department in Token, from the full core set, from one subject id, or from an explicit
 * department id. Each loader clears both collections, fills the map, then rebuilds the list from
 * the map, so the two always hold the same entries in the same order. getSubjectName and
 * getHomeworkSubjects read whatever the most recent loader left, and both see empty data until a
 * loader has run.
 */
package com.fennorix.teacher.business.common.constant;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.HomeworkSubject;
import com.fennorix.teacher.business.common.http.Token;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 学部对应科目
 */
public class DepartmentSubject {

	/**
	 * Insertion order matters because the list is built by iterating this map, so subjects appear
	 * in put order; e.g. the junior-high set lists 物理 and 化学 before 生物, though 生物 has the smaller
	 * id.
	 */
	private static Map<String, String> subjectNames = new LinkedHashMap<String, String>();
	private static List<HomeworkSubject> homeworkSubjects = new ArrayList<>();// 科目List

	/**
	 * Returns the shared list itself, so a later loader clears and refills the same instance a
	 * caller may still be holding.
	 */
	public static List<HomeworkSubject> getHomeworkSubjects() {
		return homeworkSubjects;
	}

	/**
	 * An empty id and an id absent from the currently loaded set both give "", so a real subject
	 * outside the current department still yields "".
	 */
	public static String getSubjectName(String subjectId) {
		if (Util.isEmptyString(subjectId)) {
			return "";
		}
		if (true == subjectNames.containsKey(subjectId)) {
			return subjectNames.get(subjectId);
		}
		return "";
	}

	/**
	 * 根据当前用户学部初始化科目
	 */
	public static void initDepartmentSubjects() {
		subjectNames.clear();
		homeworkSubjects.clear();
		// Any department other than the three matched codes, including null, falls back to the
		// same three core subjects as primary school.
		if ("20201".equals(Token.getDepartment())) { // 小学
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
		} else if ("20202".equals(Token.getDepartment())) { // 初中
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
			subjectNames.put("10014", "物理");
			subjectNames.put("10015", "化学");
			subjectNames.put("10013", "生物");
			subjectNames.put("10016", "地理");
			subjectNames.put("10017", "历史");
			subjectNames.put("10029", "思想品德");

		} else if ("20203".equals(Token.getDepartment())) { // 高中
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
			subjectNames.put("10014", "物理");
			subjectNames.put("10015", "化学");
			subjectNames.put("10013", "生物");
			subjectNames.put("10016", "地理");
			subjectNames.put("10017", "历史");
			subjectNames.put("10018", "政治");

		} else {
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
		}
		for (Map.Entry<String, String> entry : subjectNames.entrySet()) {
			HomeworkSubject subject = new HomeworkSubject();
			subject.setSubjectId(entry.getKey());
			subject.setSubjectName(entry.getValue());
			homeworkSubjects.add(subject);
		}
	}

	/**
	 * Loads the same nine subjects as the junior-high set, so 政治 (10018) is not included.
	 */
	public static void initAllSubjects() {
		subjectNames.clear();
		homeworkSubjects.clear();
		subjectNames.put("10010", "语文");
		subjectNames.put("10011", "数学");
		subjectNames.put("10012", "英语");
		subjectNames.put("10014", "物理");
		subjectNames.put("10015", "化学");
		subjectNames.put("10013", "生物");
		subjectNames.put("10016", "地理");
		subjectNames.put("10017", "历史");
		subjectNames.put("10029", "思想品德");

		for (Map.Entry<String, String> entry : subjectNames.entrySet()) {
			HomeworkSubject subject = new HomeworkSubject();
			subject.setSubjectId(entry.getKey());
			subject.setSubjectName(entry.getValue());
			homeworkSubjects.add(subject);
		}
	}

	/**
	 * 根据ID 得到科目
	 */
	public static void loadSubjectById(String subjectId) {
		// A subjectId outside the ten cases leaves both collections empty; a null subjectId throws
		// NullPointerException at the switch, after both clears have already run.
		subjectNames.clear();
		homeworkSubjects.clear();
		switch (subjectId) {
		case "10010":
			subjectNames.put("10010", "语文");
			break;
		case "10011":
			subjectNames.put("10011", "数学");
			break;
		case "10012":
			subjectNames.put("10012", "英语");
			break;
		case "10013":
			subjectNames.put("10013", "生物");
			break;
		case "10014":
			subjectNames.put("10014", "物理");
			break;
		case "10015":
			subjectNames.put("10015", "化学");
			break;
		case "10016":
			subjectNames.put("10016", "地理");
			break;
		case "10017":
			subjectNames.put("10017", "历史");
			break;
		case "10018":
			subjectNames.put("10018", "政治");
			break;
		case "10029":
			subjectNames.put("10029", "思想品德");
			break;
		}
		for (Map.Entry<String, String> entry : subjectNames.entrySet()) {
			HomeworkSubject subject = new HomeworkSubject();
			subject.setSubjectId(entry.getKey());
			subject.setSubjectName(entry.getValue());
			homeworkSubjects.add(subject);
		}
	}

	/**
	 * 根据年级ID 得到学部ID
	 */
	public static String getDepartmentId(int grade) {
		// Grades 1001–1006 map to "20201", 1007–1010 to "20202", 1011–1013 to "20203" and anything
		// else to ""; e.g. 1008 gives "20202", which loadSubjectsByDepartment accepts directly.
		String departmentId = "";
		switch (grade) {

		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
			departmentId = "20201";
			break;
		case 1007:
		case 1008:
		case 1009:
		case 1010:
			departmentId = "20202";
			break;
		case 1011:
		case 1012:
		case 1013:
			departmentId = "20203";
			break;
		default:
			departmentId = "";
			break;

		}
		return departmentId;
	}

	/**
	 * 根据ID 得到学部
	 */
	public static String getStageName(Long departmentId) {
		// The Long is unboxed for each comparison, which is why null is checked first; null or an
		// unmatched id such as 20204 returns "未设置", while 20202L gives "初中".
		String departmentName = "未设置";
		if (departmentId != null) {
			if (departmentId == 20201) {
				departmentName = "小学";
			} else if (departmentId == 20202) {
				departmentName = "初中";
			} else if (departmentId == 20203) {
				departmentName = "高中";
			}
		}
		return departmentName;// 学部名称
	}

	/**
	 * 根据学部ID 得到科目
	 */
	public static void loadSubjectsByDepartment(String departmentId) {
		subjectNames.clear();
		homeworkSubjects.clear();
		// Unlike initDepartmentSubjects, an unknown id here leaves both collections empty rather
		// than falling back to three subjects; a null id throws NullPointerException at the
		// switch.
		switch (departmentId) {
		case "20201": // 小学
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
			break;
		case "20202": // 初中
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
			subjectNames.put("10014", "物理");
			subjectNames.put("10015", "化学");
			subjectNames.put("10013", "生物");
			subjectNames.put("10016", "地理");
			subjectNames.put("10017", "历史");
			subjectNames.put("10029", "思想品德");
			break;
		case "20203": // 高中
			subjectNames.put("10010", "语文");
			subjectNames.put("10011", "数学");
			subjectNames.put("10012", "英语");
			subjectNames.put("10014", "物理");
			subjectNames.put("10015", "化学");
			subjectNames.put("10013", "生物");
			subjectNames.put("10016", "地理");
			subjectNames.put("10017", "历史");
			subjectNames.put("10018", "政治");
			break;

		default:
			break;
		}
		for (Map.Entry<String, String> entry : subjectNames.entrySet()) {
			HomeworkSubject subject = new HomeworkSubject();
			subject.setSubjectId(entry.getKey());
			subject.setSubjectName(entry.getValue());
			homeworkSubjects.add(subject);
		}
	}

}
