package com.fennorix.teacher.business.registerclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 年级配置: one grade of the grade.json asset, its 学段 and the 学制 that have it.
 */
@NotProguard
public class CreateClassGrade {

    // 年级ID
    private int gradeId;
    // 年级名称
    private String gradeName;
    // 学段: "20201" 小学, "20202" 初中, "20203" 高中
    private String schoolDepartment;
    // 六三制中有该年级为"1"
    private String sixThree;
    // 五四制中有该年级为"1"
    private String fiveFour;
    // 五三制中有该年级为"1"
    private String fiveThree;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolDepartment() {
        return schoolDepartment;
    }

    public void setSchoolDepartment(String schoolDepartment) {
        this.schoolDepartment = schoolDepartment;
    }

    public String getSixThree() {
        return sixThree;
    }

    public void setSixThree(String sixThree) {
        this.sixThree = sixThree;
    }

    public String getFiveFour() {
        return fiveFour;
    }

    public void setFiveFour(String fiveFour) {
        this.fiveFour = fiveFour;
    }

    public String getFiveThree() {
        return fiveThree;
    }

    public void setFiveThree(String fiveThree) {
        this.fiveThree = fiveThree;
    }
}
