/*
 * Serializable bean with one text field, id; because the index is a string, matching it to an
 * option position needs parsing, e.g. "2" for the third option.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * One option a student chose in a question: the option's index as text ("0" for the first).
 */
@NotProguard
public class UserAnswer implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
