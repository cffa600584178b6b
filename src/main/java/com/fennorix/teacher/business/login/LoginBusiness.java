/*
 * Payload of the user-info response: the user, their class memberships and their school.
 * LoginPresenter.fetchUserInfo builds it with getDataAsClass and adds the session token and the
 * first class's grade and class to userInfo. fetchXmppPassword then stores it via
 * Token.saveAppUser.
 */
package com.fennorix.teacher.business.login;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class LoginBusiness implements Serializable {

    private AppUser userInfo;
    /**
     * May be null or empty; fetchUserInfo checks it with Util.isEmptyList before reading it.
     */
    private List<LoginClassInfoBusiness> classInfo;
    /**
     * Starts at 0 and is independent of classInfo; setClassInfo does not update it.
     */
    private int classInfoSize= Integer.valueOf(0);
    private AppSchoolInfoBusiness schoolInfo;

    public AppUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(AppUser userInfo) {
        this.userInfo = userInfo;
    }

    public List<LoginClassInfoBusiness> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(List<LoginClassInfoBusiness> classInfo) {
        this.classInfo = classInfo;
    }

    public int getClassInfoSize() {
        return classInfoSize;
    }

    public void setClassInfoSize(int classInfoSize) {
        this.classInfoSize = classInfoSize;
    }

    public AppSchoolInfoBusiness getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(AppSchoolInfoBusiness schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    @Override
    public String toString() {
        return "LoginBusiness{" +
                "userInfo=" + userInfo +
                ", classInfo=" + classInfo +
                ", classInfoSize=" + classInfoSize +
                ", schoolInfo=" + schoolInfo +
                '}';
    }
}
