/*
 * A plain value holder for one subject: two string fields with getters and setters and no checks.
 * Because it is Serializable, it can be passed as it is in an Intent or Bundle extra.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * A subject that homework can be given in: its id (e.g. "10010") and name (e.g. 语文).
 */
@NotProguard
public class HomeworkSubject implements Serializable {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
