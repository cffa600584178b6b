/*
 * Plain data holder; because it is Serializable it can be put whole into an Intent extra or
 * Bundle. Both fields are text, the id included, and nothing checks them.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * A textbook version (edition) of a subject, as the book version list answers it.
 */
@NotProguard
public class BookVersion implements Serializable {
    private String bookVersionId;
    private String bookVersionName;

    public String getBookVersionId() {
        return bookVersionId;
    }

    public void setBookVersionId(String bookVersionId) {
        this.bookVersionId = bookVersionId;
    }

    public String getBookVersionName() {
        return bookVersionName;
    }

    public void setBookVersionName(String bookVersionName) {
        this.bookVersionName = bookVersionName;
    }
}
