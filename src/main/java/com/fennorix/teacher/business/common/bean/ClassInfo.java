/*
 * A plain LitePal model: because it extends DataSupport, each private field is stored as a column
 * of its table, and rows are saved and queried through the inherited DataSupport methods. The
 * getters and setters only read and write the fields and do no checks, so any field may be null
 * until it is set.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;

import org.litepal.crud.DataSupport;

/**
 * A class the teacher belongs to, kept in the local LitePal store after login or joining a class.
 * userId is the main user the row belongs to.
 */
@NotProguard
public class ClassInfo extends DataSupport {
    private String userId;
    private String classID;
    private String name;
    private String gradeID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeID() {
        return gradeID;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }
}
