/*
 * Serializable, @NotProguard bean for the signed-in user's profile, session and class data, with a
 * nested AppSchoolInfoBusiness. Most strings and ints start at "" or 0, but several Long ids and
 * schoolInfo have no initializer and stay null until set. Apart from isPerfecting, which derives a
 * boolean from status1, the class only has plain accessors and a toString that includes the nested
 * school object.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

/**
 * 用户信息
 */
@NotProguard
public class AppUser implements Serializable {

    /**
     * The int fields default to 0, so an unset value cannot be told apart from a value of 0 that
     * was actually stored.
     */
    private int memberLevel = 0;//用户级别
    private int sex = 0;
    private int type = 0;
    private int disabled = 0;
    private int status1 = 0;
    private int status2 = 0;
    /**
     * userId starts at 0L, while the Long ids declared after it start as null.
     */
    private Long userId = 0L;
    /**
     * subjectId, textbookVersion, schoolId, department and classId have no initializer and stay
     * null until a setter runs, so unboxing them before that throws a NullPointerException.
     */
    private Long subjectId;//科目ID
    private Long textbookVersion;//教材版本
    private Long schoolId;
    private Long department;
    private String bindphone = "";
    private String trueName = "";
    private String headImgUrl = "";
    private String phoneReg = "";
    private String createTime = "";
    private String loginPhone = "";
    private String birthday = "";
    private String sessionToken = "";
    private String xmppPwd = "";
    /**
     * The grade id is kept as a String, unlike the other ids, which are Long.
     */
    private String gradeID = "";//  年级ID
    private Long classId;
    private String className = "";
    private int bindParentStatus = 0;//绑定家长状态
    /**
     * Starts as null, so callers must check for null before reading school fields from it.
     */
    private AppSchoolInfoBusiness schoolInfo;
    private String textbookVersionName = "";

    public String getTextbookVersionName() {
        return textbookVersionName;
    }

    public void setTextbookVersionName(String textbookVersionName) {
        this.textbookVersionName = textbookVersionName;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public int getStatus1() {
        return status1;
    }

    /**
     * Returns true only when status1 is exactly 1; 0, 2 or any other value returns false.
     */
    public boolean isPerfecting(){
        return status1 == 1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public Long getTextbookVersion() {
        return textbookVersion;
    }

    public void setTextbookVersion(Long textbookVersion) {
        this.textbookVersion = textbookVersion;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Long getDepartment() {
        return department;
    }

    public void setDepartment(Long department) {
        this.department = department;
    }

    public String getBindphone() {
        return bindphone;
    }

    public void setBindphone(String bindphone) {
        this.bindphone = bindphone;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getPhoneReg() {
        return phoneReg;
    }

    public void setPhoneReg(String phoneReg) {
        this.phoneReg = phoneReg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getXmppPwd() {
        return xmppPwd;
    }

    public void setXmppPwd(String xmppPwd) {
        this.xmppPwd = xmppPwd;
    }

    /**
     * Returns the stored reference itself, so changes to the returned object affect this user's
     * school info.
     */
    public AppSchoolInfoBusiness getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(AppSchoolInfoBusiness schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getGradeID() {
        return gradeID;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    /**
     * May return null when no class has been set.
     */
    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getBindParentStatus() {
        return bindParentStatus;
    }

    public void setBindParentStatus(int bindParentStatus) {
        this.bindParentStatus = bindParentStatus;
    }

    @Override
    public String toString() {
        // Includes the nested schoolInfo through its own toString, or the text "null" when it has
        // not been set.
        return "AppUser{" +
                "memberLevel=" + memberLevel +
                ", sex=" + sex +
                ", type=" + type +
                ", disabled=" + disabled +
                ", status1=" + status1 +
                ", status2=" + status2 +
                ", userId=" + userId +
                ", subjectId=" + subjectId +
                ", textbookVersion=" + textbookVersion +
                ", schoolId=" + schoolId +
                ", department=" + department +
                ", bindphone='" + bindphone + '\'' +
                ", trueName='" + trueName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", phoneReg='" + phoneReg + '\'' +
                ", createTime='" + createTime + '\'' +
                ", loginPhone='" + loginPhone + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", xmppPwd='" + xmppPwd + '\'' +
                ", gradeID='" + gradeID + '\'' +
                ", classId=" + classId +
                ", className='" + className + '\'' +
                ", bindParentStatus=" + bindParentStatus +
                ", schoolInfo=" + schoolInfo +
                '}';
    }
}
