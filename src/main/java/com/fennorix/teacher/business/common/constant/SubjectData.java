/*
 * Provides two independent subject-name lookups: a static LinkedHashMap of 19 common subjects,
 * copied at class load into a HomeworkSubject list in the same order, and a switch covering ids
 * 10010 through 10048. The two disagree outside the map; for "10030", getSubjectName returns ""
 * while getSubjectNameById returns "品德与社会". Unlike DepartmentSubject, no method here changes the
 * data after class initialization.
 */
package com.fennorix.teacher.business.common.constant;

import com.fennorix.android.util.Util;
import com.fennorix.teacher.business.common.bean.HomeworkSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 科目ID与科目名称对照
 */
public class SubjectData {

	private static Map<String, String> subjectNameMap = null;
	/**
	 * Built from subjectNameMap in insertion order, so after 10018 come 10020, 10021, 10022,
	 * 10024, 10026, 10027, 10028, 10025, 10023 and finally 10019.
	 */
	private static List<HomeworkSubject> homeworkSubjects = new ArrayList<>();// 科目List

	static {
		subjectNameMap = new LinkedHashMap<>();

		subjectNameMap.put("10010", "语文");
		subjectNameMap.put("10011", "数学");
		subjectNameMap.put("10012", "英语");
		subjectNameMap.put("10013", "生物");
		subjectNameMap.put("10014", "物理");
		subjectNameMap.put("10015", "化学");
		subjectNameMap.put("10016", "地理");
		subjectNameMap.put("10017", "历史");
		subjectNameMap.put("10018", "政治");

		subjectNameMap.put("10020", "美术");
		subjectNameMap.put("10021", "音乐");
		subjectNameMap.put("10022", "体育");
		subjectNameMap.put("10024", "法制");
		subjectNameMap.put("10026", "科学");
		subjectNameMap.put("10027", "理综");
		subjectNameMap.put("10028", "文综");
		subjectNameMap.put("10025", "综合实践");
		subjectNameMap.put("10023", "信息技术");
		subjectNameMap.put("10019", "品德与生活");
		for (Map.Entry<String, String> entry : subjectNameMap.entrySet()) {
			HomeworkSubject subject = new HomeworkSubject();
			subject.setSubjectId(entry.getKey());
			subject.setSubjectName(entry.getValue());
			homeworkSubjects.add(subject);
		}

	}

	/**
	 * Empty or unmapped ids give "", and the mapped set is only the 19 loaded above; e.g. "10029"
	 * (思想品德) returns "" here.
	 */
	public static String getSubjectName(final String subjectId) {
		if (Util.isEmptyString(subjectId)) {
			return "";
		}
		if (true == subjectNameMap.containsKey(subjectId)) {
			return subjectNameMap.get(subjectId);
		}
		return "";
	}

	public static String getSubjectNameById(String subjectId) {
		String subjectName = "未知";
		// Every id from "10010" to "10048" has a case; any other id keeps the default "未知", and a
		// null id throws NullPointerException at the switch.
		switch (subjectId) {
		case "10010":
			subjectName = "语文";
			break;
		case "10011":
			subjectName = "数学";
			break;
		case "10012":
			subjectName = "英语";
			break;
		case "10013":
			subjectName = "生物";
			break;
		case "10014":
			subjectName = "物理";
			break;
		case "10015":
			subjectName = "化学";
			break;
		case "10016":
			subjectName = "地理";
			break;
		case "10017":
			subjectName = "历史";
			break;
		case "10018":
			subjectName = "政治";
			break;
		case "10019":
			subjectName = "品德与生活";
			break;
		case "10020":
			subjectName = "美术";
			break;
		case "10021":
			subjectName = "音乐";
			break;
		case "10022":
			subjectName = "体育";
			break;
		case "10023":
			subjectName = "信息技术";
			break;

		case "10024":
			subjectName = "法制";
			break;
		case "10025":
			subjectName = "综合实践";
			break;
		case "10026":
			subjectName = "科学";
			break;
		case "10027":
			subjectName = "理综";
			break;
		case "10028":
			subjectName = "文综";
			break;
		case "10029":
			subjectName = "思想品德";
			break;
		case "10030":
			subjectName = "品德与社会";
			break;
		case "10031":
			subjectName = "心理";
			break;
		case "10032":
			subjectName = "健康";
			break;
		case "10033":
			subjectName = "校本课程";
			break;
		case "10034":
			subjectName = "地方课程";
			break;
		case "10035":
			subjectName = "劳动与技术";
			break;
		case "10036":
			subjectName = "后勤";
			break;
		case "10037":
			subjectName = "学法指导";
			break;
		case "10038":
			subjectName = "写字";
			break;
		case "10039":
			subjectName = "蒙古语文";
			break;
		case "10040":
			subjectName = "汉语";
			break;
		case "10041":
			subjectName = "俄语";
			break;
		case "10042":
			subjectName = "书法";
			break;
		case "10043":
			subjectName = "安全";
			break;
		case "10044":
			subjectName = "通用技术";
			break;
		case "10045":
			subjectName = "研究性学习";
			break;
		case "10046":
			subjectName = "语法";
			break;
		case "10047":
			subjectName = "常识";
			break;
		case "10048":
			subjectName = "阅读";
			break;
		default:
			break;
		}
		return subjectName;
	}
}
