package com.fennorix.teacher.business.teaching.statisticslearning.selectstatisticslearning;

import com.fennorix.android.mvp.BasePresenterL;
import com.fennorix.android.util.StringUtil;
import com.fennorix.teacher.business.teaching.syncexcellenthomework.versionscreening.VersionSyncData;
import com.fennorix.teacher.business.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectStatisticPresenter extends BasePresenterL {

    /**
     * 获取日期列表
     */
    public List<DateTimeEntity> getDateItems() {
        // This always builds exactly 10 rows. The date helpers take i + 1, while getRecentWeeks()
        // is indexed from 0. Only the three display strings are set; the Date, month, weekNum and
        // year fields keep their defaults.
        List<DateTimeEntity> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DateTimeEntity entity = new DateTimeEntity();
            entity.setMonthOfYear(DateTimeUtils.formatYearMonthOfWeek(i + 1));
            entity.setWeek(StringUtil.valueOf(DateTimeUtils.getRecentWeeks().get(i).weekNum));
            entity.setBeginTimeAndEndTime(DateTimeUtils.formatWeekDate(i + 1));
            list.add(entity);
        }
        return list;
    }


    public VersionSyncData buildVersionData(String departmenName, String departmentId, String subjectId, String subjectName) {
        VersionSyncData versionSyncData = new VersionSyncData();
        versionSyncData.setDepartmenName(departmenName);
        versionSyncData.setDepartmentId(departmentId);
        versionSyncData.setSubjectId(subjectId);
        versionSyncData.setSubjectName(subjectName);
        return versionSyncData;
    }
}
