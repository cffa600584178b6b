package com.fennorix.teacher.business.other.action.ad;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * One banner of an ad place: its image, the link it opens (a web page or an in-app schema) and
 * whether it is on (status 1).
 */
@NotProguard
public class ActionAdItem {

    private String image;
    private String href;
    private int status;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
