/*
 * Serializable holder for one student in a class list, with the fields in the comments below and a
 * mutable ischeck flag that marks whether the student is selected.
 */
package com.fennorix.teacher.business.teaching.fragment.homeschoolpass.message.send;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class ClassStudent implements Serializable {
    private  String headImgUrl;//头像
    private String identity;//身份
    private String  userID;//用户ID
    private  String  trueName;//真实姓名
    private String ID;//学生id
    private  String  job;//职务
    private String stuID;//学号
    /**
     * Selection flag, false until setIscheck is called; it carries no data of its own.
     */
    private  boolean ischeck;

    /**
     * Returns the selection flag; the accessor is named ischeck rather than following the isXxx
     * getter form.
     */
    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public String getUserID() {
        return userID;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getID() {
        return ID;
    }

    public String getJob() {
        return job;
    }

    public String getStuID() {
        return stuID;
    }
}
