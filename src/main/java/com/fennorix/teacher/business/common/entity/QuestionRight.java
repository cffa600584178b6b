/*
 * Plain Serializable bean: the single field c is read and written through getC and setC without
 * checks, and it may be null.
 */
package com.fennorix.teacher.business.common.entity;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * One entry of the right-hand column of a question's answer (its content c).
 */
@NotProguard
public class QuestionRight implements Serializable {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
