/*
 * Serializable bean holding a subject's id and name as plain strings, both null until set; the
 * accessors pass values in and out without any checks.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * A subject of the platform's base data, as the subject list answers it.
 */
@NotProguard
public class Subject implements Serializable {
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
