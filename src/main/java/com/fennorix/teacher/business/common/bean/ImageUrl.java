/*
 * A plain Serializable holder that pairs an image address with its zero-based index in its list.
 * It has getters and setters only, with no checks.
 */
package com.fennorix.teacher.business.common.bean;

import com.fennorix.teacher.business.common.annotation.NotProguard;
import java.io.Serializable;

/**
 * One image of a list of answer images: its address and its zero-based place in the list.
 */
@NotProguard
public class ImageUrl implements Serializable {
    private String url;
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
