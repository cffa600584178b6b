/*
 * Plain data holder for one user privilege record: user type, user grade, a privilege code with
 * its long value, and the privilege name. Each field is read and written through a matching getter
 * and setter with no validation. The code property keeps the spelling privlegeCode in both field
 * and accessors, not privilegeCode.
 */
package com.fennorix.teacher.business.common.constant;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 科海vip
 *
 */
@NotProguard
public class KeHaiVip {

    /**
     *  用户类型
     */
    private int userType;
    /**
     * 用户等级
     */
    private int userGrade;
    /**
     * 权限code
     */
    private int privlegeCode;
    /**
     * 权限值
     */
    private long privilegeValue;
    /**
     * 权限名称
     */
    private String privilegeName;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public int getPrivlegeCode() {
        return privlegeCode;
    }

    public void setPrivlegeCode(int privlegeCode) {
        this.privlegeCode = privlegeCode;
    }

    public long getPrivilegeValue() {
        return privilegeValue;
    }

    public void setPrivilegeValue(long privilegeValue) {
        this.privilegeValue = privilegeValue;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    /**
     * The text form omits userGrade, so two records that differ only in grade print identically.
     */
    @Override
    public String toString() {
        return "KeHaiVip{" +
                "userType=" + userType +
                ", privlegeCode=" + privlegeCode +
                ", privilegeValue=" + privilegeValue +
                ", privilegeName='" + privilegeName + '\'' +
                '}';
    }
}
