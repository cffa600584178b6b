/*
 * Serializable bean from the upload answer; only id is declared, so the file's other details are
 * not kept here.
 */
package com.fennorix.teacher.business.common.http;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * A file stored by the file service, as its upload answer lists it: the id later requests name
 * the file by.
 */
@NotProguard
public class ServiceFileInfo implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
