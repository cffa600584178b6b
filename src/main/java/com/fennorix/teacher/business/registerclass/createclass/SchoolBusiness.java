package com.fennorix.teacher.business.registerclass.createclass;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 学校信息: the "schoolInfo" of a school a class is chosen in.
 */
@NotProguard
public class SchoolBusiness {

    private long schoolId;
    private String schoolName;
    /**
     * 学段: the codes the school has, comma-separated, e.g. "20201,20202".
     */
    private String department;
    /**
     * 学制: 20501 六三制, 20502 五四制, 20503 五三制
     */
    private int lengthOfSchooling;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getLengthOfSchooling() {
        return lengthOfSchooling;
    }

    public void setLengthOfSchooling(int lengthOfSchooling) {
        this.lengthOfSchooling = lengthOfSchooling;
    }
}
