package com.fennorix.teacher.business.other.action.check;

import com.fennorix.teacher.business.common.annotation.NotProguard;

/**
 * 登录盘点: whether the teacher's check-in activity is open (status 1) and the page it opens.
 */
@NotProguard
public class ActionCheck {

    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
