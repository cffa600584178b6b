/*
 * Builds the option lists for the create-class screen: a fixed list of 30 numbered classes, and a
 * grade list read from the grade.json asset. loadGradeInfos parses every grade entry and sorts it
 * into one of three buckets by its department code. An entry stays in its bucket only if
 * filterGradesByType finds its school-system flag set. The bucket chosen by deportmentId then
 * becomes GradeInfo rows with an entry-year label. The context from the constructor is used only
 * to read the asset.
 */
package com.fennorix.teacher.business.registerclass.createclass;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.util.StringUtil;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.teacher.business.registerclass.CreateClassGrade;
import com.fennorix.teacher.business.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseModel {
	private Context context;
	public ChooseModel(Context context) {
		this.context=context;
	}
	/**
	 * 获取班级
	 */
	public List<JoinClassInfo> createClassList() {
		List<JoinClassInfo> list = new ArrayList<JoinClassInfo>();
		// Produces 30 entries numbered 1 to 30, all unchecked, each named from its number, e.g. 7
		// becomes "7班".
		for (int i = 1; i < 31; i++) {
			JoinClassInfo info = new JoinClassInfo();
			info.setCheck(false);
			info.setClassNumber(i);
			info.setClassName(i + "班");
			list.add(info);
		}
		return list;
	}
	/**
	 * 加载年级
	 * 
	 * @param deportmentId
	 *            部门id
	 * @param schoolType
	 *            学制
	 */
	public List<GradeInfo> loadGradeInfos(int deportmentId, int schoolType,long creationTime) {
		// The three lists go into the map before they are filled, so entries added later through
		// grade1 to grade3 are there when the switch below reads the map.
		Map<String, List<CreateClassGrade>> map = new HashMap<String, List<CreateClassGrade>>();
		ArrayList<CreateClassGrade> grade1 = new ArrayList<CreateClassGrade>();
		ArrayList<CreateClassGrade> grade2 = new ArrayList<CreateClassGrade>();
		ArrayList<CreateClassGrade> grade3 = new ArrayList<CreateClassGrade>();
		map.put("xiaoxue", grade1);
		map.put("chuzhong", grade2);
		map.put("gaozhong", grade3);
		Gson gson = new Gson();
		String json = StringUtils.readAssetText(context, "grade.json");
		List<CreateClassGrade> gradeList = gson.fromJson(json,
				new TypeToken<List<CreateClassGrade>>() {
		}.getType());
		// Department codes are compared as strings from the JSON; an entry with any other code
		// lands in no bucket and is dropped.
		for (CreateClassGrade gradeMap : gradeList) {
			String departmentId = gradeMap.getSchoolDepartment();
			if (departmentId.equals("20201")) {
				filterGradesByType(schoolType, gradeMap, grade1);// 筛选学制
			} else if (departmentId.equals("20202")) {
				filterGradesByType(schoolType, gradeMap, grade2);// 筛选学制
			} else if (departmentId.equals("20203")) {
				filterGradesByType(schoolType, gradeMap, grade3);// 筛选学制
			}
		}
		List<GradeInfo> listGrade = new ArrayList<GradeInfo>();
		List<CreateClassGrade> deportmentList = null;
		// Any deportmentId other than the three codes leaves deportmentList null, so the method
		// returns an empty list; otherwise rows keep the order of grade.json.
		switch (deportmentId) {
		case 20201:
			deportmentList = map.get("xiaoxue");
			break;
		case 20202:
			deportmentList = map.get("chuzhong");
			break;
		case 20203:
			deportmentList = map.get("gaozhong");
			break;
		}
		if (deportmentList != null) {
			for (int i = 0; i < deportmentList.size(); i++) {
				CreateClassGrade map2 = deportmentList.get(i);
				GradeInfo info = new GradeInfo();
				// Only the first grade is preselected.
				if (i == 0) {
					info.setCheck(true);
				}
				info.setGradeName(map2.getGradeName());
				info.setGradeId(map2.getGradeId());
				// 九月起按当年计算入学年份
				if(TimeUitl.getMonth(creationTime)>=9){
					info.setGradeYear((StringUtil.toInteger(TimeUitl.getYear(creationTime))- i) + "级");
					info.setGradeYearNumber(StringUtil.toInteger(TimeUitl.getYear(creationTime))- i);
				}else{
					info.setGradeYear((StringUtil.toInteger(TimeUitl.getYear(creationTime))- (i+1)) + "级");
					info.setGradeYearNumber(StringUtil.toInteger(TimeUitl.getYear(creationTime))- (i+1));
				}
				listGrade.add(info);
			}
		}
		return listGrade;
	}

	/**
	 * 根据学制 筛选年级
	 * 
	 * @param schoolSystem
	 *            学制
	 * @param gradeMap
	 *            年级对象
	 * @param list
	 *            年级列表
	 */
	public void filterGradesByType(int schoolSystem, CreateClassGrade gradeMap,
			List<CreateClassGrade> list) {
		// An entry is kept only when the flag for the chosen system equals "1"; an unknown system
		// code keeps nothing.
		switch (schoolSystem) {
		case 20501:// 六三制
			if (gradeMap.getSixThree().equals("1")) {
				list.add(gradeMap);
			}
			break;
		case 20502:// 五四制
			if (gradeMap.getFiveFour().equals("1")) {
				list.add(gradeMap);
			}
			break;
		case 20503:// 五三制
			if (gradeMap.getFiveThree().equals("1")) {
				list.add(gradeMap);
			}
			break;
		default:
			break;
		}
	}
}
